/*
 * Lists the user's delivery records with pull-to-refresh, split into a view and a presenter. Each
 * refresh asks DeliveryRecordPresenter to load records. The presenter answers through
 * showDeliveryRecords, which replaces the adapter's data, and through showLoading(Boolean), which
 * toggles the swipe spinner. initView has to create the presenter and the adapter before the first
 * onRefresh.
 */
package com.teldatra.alias2.MVP.home

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.teldatra.alias2.MVP.home.presenter.DeliveryRecordPresenter
import com.teldatra.alias2.MVP.home.view.DeliveryRecordView
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.BillRecordAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.DeliveryRecordEntity

class DeliveryRecordActivity : BaseActivity(R.layout.activity_game_record)
        , SwipeRefreshLayout.OnRefreshListener, DeliveryRecordView {

    /**
     * This is set in initView before onRefresh runs. Calling onRefresh before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var deliveryRecordPresenter: DeliveryRecordPresenter

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        deliveryRecordPresenter = DeliveryRecordPresenter(this)
        showLoading("我的订单", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        findViewById<RecyclerView>(R.id.game_record_rv).layoutManager = LinearLayoutManager(context)
        val list = arrayListOf<DeliveryRecordEntity>()
        // The adapter starts with an empty list, so nothing is shown until the presenter delivers
        // records.
        mAdapter = BillRecordAdapter(list)
        findViewById<RecyclerView>(R.id.game_record_rv).adapter = mAdapter

        // The empty view is inflated with a null parent and given to the adapter through
        // setEmptyView.
        val emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_bill, null)
        mAdapter.setEmptyView(emptyView)

        findViewById<SwipeRefreshLayout>(R.id.game_record_swipe).setOnRefreshListener(this)
        // Calling onRefresh directly loads the first records without a pull gesture; the presenter
        // drives the spinner through showLoading.
        onRefresh()
    }

    private lateinit var mAdapter: BillRecordAdapter
    override fun showDeliveryRecords(list: List<DeliveryRecordEntity>) {
        // setNewData replaces the whole list, so each refresh shows only the latest result instead
        // of adding to the old one.
        mAdapter.setNewData(list)
    }

    /**
     * This overload comes from DeliveryRecordView and is separate from the titled showLoading used
     * for the header. It shows or hides the refresh spinner.
     */
    override fun showLoading(b: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.game_record_swipe).isRefreshing = b
    }

    override fun onRefresh() {
        deliveryRecordPresenter.loadRecords()
    }


}
