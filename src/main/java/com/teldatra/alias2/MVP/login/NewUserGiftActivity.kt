/*
 * Shows a two-column grid of gift choices for a new user, lets them pick one and claims it with
 * the receive button. initView builds the adapter and listeners, and initData then loads the gift
 * list into that adapter. The adapter's selectedPosition is the only selection state: item taps
 * write it and the receive button reads it to find the gift id to send.
 */
package com.teldatra.alias2.MVP.login

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.GiftAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtil
import kotlinx.android.synthetic.main.activity_new_user_gift.*

class NewUserGiftActivity : BaseActivity(R.layout.activity_new_user_gift) {

    private var giftAdapter: GiftAdapter? = null

    override fun initData() {
        super.initData()
        // The response handler dereferences giftAdapter, so the adapter must be created in
        // initView before the list arrives.
        requestListData()
    }

    override fun initView(view: View?) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("新用户奖励", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, object : View.OnClickListener{
            override fun onClick(v: View?) {
                finishWithSlideAnim()
            }

        })
        giftAdapter = GiftAdapter(ArrayList())
        giftRv.layoutManager = GridLayoutManager(this, 2)
        giftRv.adapter = giftAdapter
        giftAdapter!!.setOnItemClickListener { adapter, view, position ->
            giftAdapter!!.selectedPosition = position
            // A full refresh rebinds every cell, so both the old and the new selected cell redraw.
            giftAdapter!!.notifyDataSetChanged()
        }
        receive.setOnClickListener {
            // -1 is treated as "nothing selected"; any other value indexes the loaded data.
            if (giftAdapter!!.selectedPosition != -1) {
                receiveNewUserData(giftAdapter!!.data[giftAdapter!!.selectedPosition].id)
            } else {
                ToastUtil.show("请选择您的新手礼物")
            }
        }
    }

    private fun requestListData() {
        ServiceFactory.ApiClient.create(UserService::class.java)
                .getNewUserGift()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // load errors are ignored
                .subscribe({ model -> giftAdapter!!.setNewData(model.data) }, { })
    }

    private fun receiveNewUserData(goodsId: Int) {
        // Disabling the button stops a second claim from being sent while this request is in
        // flight.
        receive.isEnabled = false
        ServiceFactory.ApiClient.create(UserService::class.java)
                .reveiveNewUserGift(goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    ToastUtil.show("新手奖励领取成功,请到娃娃页面查看")
                    // On success the screen closes; the error branch only re-enables the button so
                    // the user can retry.
                    finish()
                    receive.isEnabled = true
                }, { throwable ->
                    receive.isEnabled = true
                });
    }
}
