/*
 * Shows a leaderboard screen with two ranking families, PAY and GRAB, and each family has day,
 * week and all-time boards. The two buttons choose the family and reset the tab strip to its first
 * tab. The tab listener then maps the tab position to a board within the current family and calls
 * sendRequest. sendRequest fetches that board off the main thread, then fills RankAdapter and the
 * current user's row on the main thread, but only if the board still matches rankType. All
 * subscriptions share one CompositeDisposable, which onDestroy clears.
 */
package com.teldatra.alias2.MVP.home

import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.teldatra.alias2.R
import com.teldatra.alias2.adapter.RankAdapter
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.bean.RankEntity
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.image.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_rank.*

class RankActivity : BaseActivity(R.layout.activity_rank) {
    // The names go to getRank unchanged, because sendRequest passes toString(), which for an enum
    // is its constant name, such as PAY_WEEK.
    enum class BillBoardEnum {
        PAY_DAY, PAY_WEEK, PAY_ALL, GRAB_DAY, GRAB_WEEK, GRAB_ALL
    }

    // The board currently chosen. Its family (PAY or GRAB) decides how tab positions are mapped,
    // and sendRequest checks each response against it.
    internal var rankType = BillBoardEnum.GRAB_DAY
    internal lateinit var adapter: RankAdapter
    private val TAG = "RankActivity"
    // Pending rank requests, disposed in onDestroy.
    private val requests = CompositeDisposable()

    override fun initView(view: View) {
        super.initView(view)

        setSlidingEnabled(true)
        back_iv.setOnClickListener { finish() }

        // Tabs are added before the listener is registered, so the automatic selection of the
        // first added tab sends no request. The explicit sendRequest at the end of initView does
        // the first load.
        tabLayout.addTab(tabLayout.newTab().setText("日榜"))
        tabLayout.addTab(tabLayout.newTab().setText("周榜"))
        tabLayout.addTab(tabLayout.newTab().setText("总榜"))

        //设置列表
        rankRv.layoutManager = LinearLayoutManager(this)
        adapter = RankAdapter(mutableListOf<RankEntity.ListBean>())
        rankRv.setAdapter(adapter)

        btnDoll.setOnClickListener {
            // Acts only when switching away from a PAY board. rankType is set before select()
            // because the tab callbacks read rankType to choose the family, so they map position 0
            // to GRAB_DAY and send the request. Selecting tab 0 while it is already selected goes
            // through onTabReselected instead of onTabSelected, and both do the same mapping.
            if (rankType != BillBoardEnum.GRAB_ALL && rankType != BillBoardEnum.GRAB_WEEK && rankType != BillBoardEnum.GRAB_DAY) {
                rankType = BillBoardEnum.GRAB_DAY
                tabLayout.getTabAt(0)!!.select()
                dealBtnState(rankType)
            }
        }

        btnRecharge.setOnClickListener {
            // Mirrors the doll button for the PAY family. For example, from GRAB_WEEK on tab 1,
            // rankType becomes PAY_DAY and tab 0 is selected, which requests PAY_DAY.
            if (rankType != BillBoardEnum.PAY_ALL && rankType != BillBoardEnum.PAY_WEEK && rankType != BillBoardEnum.PAY_DAY) {
                rankType = BillBoardEnum.PAY_DAY
                tabLayout.getTabAt(0)!!.select()
                dealBtnState(rankType)
            }
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                Log.i(TAG, "onTabReselected: ")
                // At most one of the two blocks runs. The first leaves rankType in the PAY family,
                // so the GRAB check after it fails. Any position past 1 maps to the all-time
                // board.
                if (rankType == BillBoardEnum.PAY_WEEK || rankType == BillBoardEnum.PAY_ALL || rankType == BillBoardEnum.PAY_DAY) {
                    rankType = when (tab.position) {
                        0 -> BillBoardEnum.PAY_DAY
                        1 -> BillBoardEnum.PAY_WEEK
                        else -> BillBoardEnum.PAY_ALL
                    }
                    sendRequest(rankType)
                }
                if (rankType == BillBoardEnum.GRAB_ALL || rankType == BillBoardEnum.GRAB_WEEK || rankType == BillBoardEnum.GRAB_DAY) {
                    rankType = when (tab.position) {
                        0 -> BillBoardEnum.GRAB_DAY
                        1 -> BillBoardEnum.GRAB_WEEK
                        else -> BillBoardEnum.GRAB_ALL
                    }
                    sendRequest(rankType)
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.i(TAG, "onTabSelected: ")
                if (rankType == BillBoardEnum.PAY_WEEK || rankType == BillBoardEnum.PAY_ALL || rankType == BillBoardEnum.PAY_DAY) {
                    rankType = when (tab.position) {
                        0 -> BillBoardEnum.PAY_DAY
                        1 -> BillBoardEnum.PAY_WEEK
                        else -> BillBoardEnum.PAY_ALL
                    }
                    sendRequest(rankType)
                }
                if (rankType == BillBoardEnum.GRAB_ALL || rankType == BillBoardEnum.GRAB_WEEK || rankType == BillBoardEnum.GRAB_DAY) {
                    rankType = when (tab.position) {
                        0 -> BillBoardEnum.GRAB_DAY
                        1 -> BillBoardEnum.GRAB_WEEK
                        else -> BillBoardEnum.GRAB_ALL
                    }
                    sendRequest(rankType)
                }
            }
        })

        sendRequest(rankType)

    }

    override fun initData() {
        super.initData()
        // This result is applied only if rankType is PAY_WEEK when the response arrives, because
        // of the check in sendRequest.
        sendRequest(BillBoardEnum.PAY_WEEK)
    }

    // Only the two day boards recolor the buttons. Those are the only values the button handlers
    // pass, and any other value leaves the colors as they are.
    fun dealBtnState(rankType: BillBoardEnum) {
        if (rankType == BillBoardEnum.PAY_DAY) {
            btnDoll.setTextColor(ContextCompat.getColor(this, R.color.gray_text))
            btnRecharge.setTextColor(ContextCompat.getColor(this, R.color.white))
        }
        if (rankType == BillBoardEnum.GRAB_DAY) {
            btnDoll.setTextColor(ContextCompat.getColor(this, R.color.white))
            btnRecharge.setTextColor(ContextCompat.getColor(this, R.color.gray_text))
        }
    }

    fun setUserRank(user: RankEntity.UserBean) {
        // Ranks 1 to 100 are shown as numbers. Any other value, such as 0 or 150, shows --.
        if (user.rank in 1..100) {
            userRankTv.text = "" + user.rank.toString()
        } else {
            userRankTv.text = "--"
        }

        ImageLoader.load(this, user.icon, userAva)
        userName.text = user.nickname
        adapter.setParamText(user.param.toString(), userDetail)
    }

    fun sendRequest(billBoardEnum: BillBoardEnum) {
        showProgress2()
        Log.i(TAG, "sendRequest: $billBoardEnum")
        requests.add(ServiceFactory.ApiClient.create(UserService::class.java)
                .getRank(billBoardEnum.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { t: RankEntity ->
                            hideProgress2()
                            // Drops stale responses. If the user asks for GRAB_DAY and switches to
                            // GRAB_WEEK before it returns, the GRAB_DAY result finds rankType
                            // changed and is ignored, though the progress indicator is still
                            // hidden.
                            if (billBoardEnum == rankType) {
                                adapter.setRankType(rankType)
                                adapter.replaceData(t.list)
                                setUserRank(t.user)

                            }

                        },
                        { t: Throwable ->
                            Log.i(TAG, "accept: " + t.message)
                            hideProgress2()
                        }
                ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests, so their callbacks no longer run against this
        // activity's views after it is destroyed.
        requests.dispose()
    }
}
