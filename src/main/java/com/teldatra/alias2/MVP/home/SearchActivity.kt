/*
 * Lets the user search products by name and shows the matches in a two-column grid. Tapping a
 * match opens GameTXActivity with that item and closes this screen. initData creates the adapter,
 * initView connects the search box to getData, and getData replaces the grid contents when the
 * result is not empty.
 */
package com.teldatra.alias2.MVP.home

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.umeng.analytics.MobclickAgent
import com.teldatra.alias2.MVP.gametx.GameTXActivity
import com.teldatra.alias2.MVP.home.fragment.ClassifyInfoFragment
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.HomeDeviceAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.ResponseBean
import com.teldatra.api.bean.SkuEntity
import com.teldatra.api.service.ClipDollService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.base.ListModel
import com.xiyoukeji.common.util.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity(R.layout.activity_search) {
    // Created in initData. getData and the click handler dereference it with !!, so a search
    // before initData has run would throw.
    private var mAdapter: HomeDeviceAdapter? = null

    override fun initData() {
        super.initData()
        setSlidingEnabled(true)
        val list = mutableListOf<SkuEntity>()
        mAdapter = HomeDeviceAdapter(list)
        Rv_product.layoutManager = GridLayoutManager(this, 2)
        Rv_product.adapter = mAdapter
        Rv_product.isNestedScrollingEnabled = false

        // Launches only when ClassifyInfoFragment.isFastClick() returns true. The selected
        // SkuEntity is passed as a Serializable under the key data.
        mAdapter!!.setOnItemClickListener { _, _, i ->
            if (ClassifyInfoFragment.isFastClick()) {
                val intent = Intent(this, GameTXActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable("data", mAdapter!!.getItem(i) as Serializable)
                intent.putExtras(bundle)
                startActivity(intent)
                finishWithFade()
            }
        }
    }

    override fun initView(view: View?) {
        super.initView(view)
        showLoading("搜索界面", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        search_view.setOnClickSearch {
            getData(it)
        }
        search_view!!.setOnClickBack {
            finishWithFade()
        }
        // Logs an analytics event each time this screen's view is initialized.
        MobclickAgent.onEvent(context, "user_click_search")
    }

    // Fetches matches off the main thread and handles them on the main thread. On failure the
    // throwable's message is shown in a toast, and it reads null when the throwable has no
    // message.
    fun getData(name: String) {
        ServiceFactory.ApiClient.create(ClipDollService::class.java)
            .getSearchList(name)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { t: ResponseBean<ListModel<SkuEntity>> ->

                    if (t.result.data.size < 1) {
                        // An empty result only shows a toast and leaves any earlier matches in the
                        // grid.
                        ToastUtil.show("没有符合条件的商品")
                    } else {
                        mAdapter!!.replaceData(t.result.data)
                        mAdapter!!.notifyDataSetChanged()
                    }
                },
                { ToastUtil.show(it.message.toString()) }
            )
    }
}
