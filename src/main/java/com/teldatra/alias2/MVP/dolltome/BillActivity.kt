/*
 * Shows a pull-to-refresh list of bills. initView builds the title bar, fills the account label
 * from the "account" intent extra, attaches a BillAdapter with an empty view to the RecyclerView,
 * and then starts the first load. As the BillCallback, the activity puts loaded bills into the
 * adapter through onBillsLoaded and drives the swipe spinner through setRefresh; BillPresenter is
 * constructed with this activity.
 */
package com.teldatra.alias2.MVP.dolltome

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.teldatra.alias2.R
import com.teldatra.alias2.MVP.dolltome.presenter.BillPresenter
import com.teldatra.alias2.MVP.dolltome.callback.BillCallback
import com.teldatra.alias2.adapter.BillAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.BillEntity

class BillActivity : BaseActivity(R.layout.activity_bill), SwipeRefreshLayout.OnRefreshListener, BillCallback {

    var mPresenter: BillPresenter? = null
    private var mAdapter: BillAdapter? = null
    internal lateinit var mAccount: String

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("账单", R.color.colorAccent, R.color.white)
        // This must be set before onRefresh below, because onRefresh dereferences the presenter
        // with !!.
        mPresenter = BillPresenter(this)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })

        // If the extra is missing, getStringExtra returns null and toString() makes the label read
        // "null".
        findViewById<TextView>(R.id.Tv_accout)!!.text=intent.getStringExtra("account").toString()

        findViewById<RecyclerView>(R.id.game_record_rv)!!.layoutManager = LinearLayoutManager(context)
        // Starting from an empty list shows the empty view until the first bills arrive.
        mAdapter = BillAdapter(ArrayList<BillEntity>())
        findViewById<RecyclerView>(R.id.game_record_rv)!!.adapter = mAdapter

        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_bill, null)
        mAdapter!!.setEmptyView(emptyView)

        findViewById<SwipeRefreshLayout>(R.id.game_record_swipe)!!.setOnRefreshListener(this)
        // This loads the first page without a user swipe.
        onRefresh()
    }

    override fun onBillsLoaded(list: List<BillEntity>) {
        mAdapter!!.setNewData(list)
    }

    override fun setRefresh(refreshing: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.game_record_swipe)!!.isRefreshing = refreshing
    }

    override fun onRefresh() {
        mPresenter!!.loadBills()
    }
}
