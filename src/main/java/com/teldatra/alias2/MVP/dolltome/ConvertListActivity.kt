/*
 * Exchange screen that trades several owned dolls for one chosen doll. initData loads the exchange
 * catalogue into dollAdapter, and the presenter loads the user's dolls into packageAdapter.
 * Picking a catalogue row stores it in goods and resets cardAdapter to that many empty slots.
 * Tapping a package doll fills the first empty slot, tapping a slot empties it, and convert posts
 * the filled slot ids for goods. goods and the slot list are the state these steps share.
 */
package com.teldatra.alias2.MVP.dolltome

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.google.gson.Gson
import com.teldatra.alias2.MVP.dolltome.callback.MyDollCallback
import com.teldatra.alias2.MVP.dolltome.presenter.MyDollPresenter
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.ConvertCardAdapter
import com.teldatra.alias2.adapter.ConvertDollAdapter
import com.teldatra.alias2.adapter.MyPackageAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.AddressSortEntity
import com.teldatra.api.bean.MyDollEntity
import com.teldatra.api.service.ClipDollService
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_convert_list.*
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 兑换: pick the doll to get (/user/changeDollList), fill its slots with own dolls that are neither sent nor
 * expired (tap a filled slot to empty it), then exchange them (/user/generateChange).
 */
class ConvertListActivity : BaseActivity(R.layout.activity_convert_list), MyDollCallback {

    private val presenter = MyDollPresenter(this)
    private val dollAdapter = ConvertDollAdapter(ArrayList())
    private val cardAdapter = ConvertCardAdapter(ArrayList())
    private val packageAdapter = MyPackageAdapter(ArrayList<MyDollEntity>())
    /**
     * Null until the first pick, and while it is null convert sends nothing.
     */
    private var goods: MyDollEntity? = null

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("兑换", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        convertRv.layoutManager = LinearLayoutManager(context)
        convertRv.adapter = dollAdapter
        cardRv.layoutManager = GridLayoutManager(context, 5)
        cardRv.adapter = cardAdapter
        packageRv.layoutManager = GridLayoutManager(context, 4)
        packageRv.adapter = packageAdapter
        dollAdapter.setOnItemClickListener { _, _, position -> pick(dollAdapter.getItem(position)) }
        // A fresh MyDollEntity puts back the id-0 empty marker that the package listener and
        // convert look for.
        cardAdapter.setOnItemClickListener { _, _, position ->
            cardAdapter.data[position] = MyDollEntity()
            cardAdapter.notifyItemChanged(position)
        }
        packageAdapter.setOnItemClickListener { _, _, position ->
            val doll = packageAdapter.getItem(position) as MyDollEntity
            // This is -1 when every slot is full, or before any pick, because cardAdapter starts
            // with an empty list; either way the tap is ignored.
            val slot = cardAdapter.data.indexOfFirst { it.id == 0 }
            // Stops one doll from filling two slots: with slots [0,0,0] and doll id 7, the first
            // tap gives [7,0,0] and a second tap on the same doll changes nothing.
            if (slot >= 0 && cardAdapter.data.none { it.id == doll.id }) {
                cardAdapter.data[slot] = doll
                cardAdapter.notifyItemChanged(slot)
            }
        }
        convertBtn.setOnClickListener { convert() }
    }

    override fun initData() {
        super.initData()
        ServiceFactory.ApiClient.create(ClipDollService::class.java).getConvertDolls()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model -> dollAdapter.setNewData(model.data) }, { t -> ToastUtil.show(t.message) })
        presenter.loadMyDolls()
    }

    override fun onMyDollsLoaded(list: List<MyDollEntity>) {
        // Dolls flagged isInOrder or isIn_invalid never reach the grid, so they can never be put
        // into a slot.
        packageAdapter.setNewData(list.filter { !it.isInOrder && !it.isIn_invalid })
    }

    override fun onRefreshComplete() {
    }

    /** One empty slot (id 0) per doll the exchange asks for. */
    private fun pick(item: MyDollEntity) {
        goods = item
        // Drops any dolls placed for an earlier pick; change_number 3 gives three empty slots.
        cardAdapter.setNewData(MutableList(item.change_number) { MyDollEntity() })
    }

    private fun convert() {
        val item = goods ?: return
        val ids = AddressSortEntity()
        // Empty slots are left out, so the list can be shorter than change_number or even empty.
        ids.setIds(cardAdapter.data.filter { it.id != 0 }.map { it.id })
        val body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(ids))
        ServiceFactory.ApiClient.create(UserService::class.java).convertDolls(item.id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.data == null) {
                        ToastUtil.show("兑换失败")
                    } else {
                        ToastUtil.show("兑换成功")
                        // Clears the slots for the same goods and reloads the owned dolls from the
                        // server.
                        pick(item)
                        presenter.loadMyDolls()
                    }
                }, { t -> ToastUtil.show(t.message) })
    }
}
