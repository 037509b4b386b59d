/*
 * Shows the user's game records in a list with two tabs, one for every record and one for only the
 * successful ones. initView builds the tabs, the adapter and the pull-to-refresh hook, then calls
 * onRefresh, which asks the presenter to load records. Records arriving in showGameRecords are
 * split into two lists owned by the activity, and the list for the selected tab goes to the single
 * shared adapter. Switching tabs swaps the adapter between those same lists without reloading. The
 * adapter must exist before records or tab events arrive, since both paths dereference it with !!.
 */
package com.teldatra.alias2.MVP.home

import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.teldatra.alias2.MVP.home.presenter.GameRecordPresenter
import com.teldatra.alias2.MVP.home.view.GameRecordView
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.GameRecordAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.GameRecordEntity
import kotlinx.android.synthetic.main.activity_game_record2.*

class GameRecordActivity : BaseActivity(R.layout.activity_game_record2), SwipeRefreshLayout.OnRefreshListener, GameRecordView {
    private var gameRecordPresenter: GameRecordPresenter? = null

    override fun showGameRecords(list: List<GameRecordEntity>) {
        dealRecordEntity(list)
        // Position 0 is the first tab added and 1 the second; any other position leaves the
        // adapter's data as it was.
        when (dollStateTb.selectedTabPosition) {
            0 -> mAdapter!!.setNewData(mAll)
            1 -> mAdapter!!.setNewData(mSucceed)
        }
    }

    override fun showLoading(isLoading: Boolean) {
        game_record_swipe!!.isRefreshing = isLoading

    }

    override fun onRefresh() {
        gameRecordPresenter!!.loadRecords()
    }

    // Both lists are cleared first, so a repeated refresh replaces the data rather than appending
    // to it. mSucceed keeps the order of mAll: records with isSuccess true, false, true give three
    // entries in mAll and two in mSucceed.
    private fun dealRecordEntity(result: List<GameRecordEntity>) {
        mAll.clear()
        mSucceed.clear()
        for (mGameRecordEntity in result) {
            mAll.add(mGameRecordEntity)
            //如果是成功的话
            if (mGameRecordEntity.isSuccess) {
                mSucceed.add(mGameRecordEntity)
            }

        }
    }

    private var mAdapter: GameRecordAdapter? = null
    private val mAll = ArrayList<GameRecordEntity>()
    private val mSucceed = ArrayList<GameRecordEntity>()

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        gameRecordPresenter = GameRecordPresenter(this)
        showLoading("抓取记录", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, {
            finishWithSlideAnim()
        })
        dollStateTb.addTab(dollStateTb.newTab().setText("全部").setTag("1"))
        dollStateTb.addTab(dollStateTb.newTab().setText("成功").setTag("2"))
        dollStateTb.setSelected(true)
        dollStateTb.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {



            }

            override fun onTabUnselected(tab: TabLayout.Tab) {



            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.tag == "1") {
                    game_record_rv.layoutManager = LinearLayoutManager(this@GameRecordActivity)
                    game_record_rv.adapter = mAdapter
                    mAdapter!!.setNewData(mAll)
                }
                if (tab.tag == "2") {
                    game_record_rv.layoutManager = LinearLayoutManager(this@GameRecordActivity)
                    game_record_rv.adapter = mAdapter
                    mAdapter!!.setNewData(mSucceed)
                }


            }
        })
        // The adapter starts with an empty list, so the inflated empty view shows until the first
        // load fills it.
        game_record_rv!!.layoutManager = LinearLayoutManager(context)
        mAdapter = GameRecordAdapter(ArrayList<GameRecordEntity>())
        game_record_rv!!.adapter = mAdapter
        var emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_game_record, null)
        mAdapter!!.setEmptyView(emptyView)

        game_record_swipe!!.setOnRefreshListener(this)
        onRefresh()
    }
}
