/*
 * Daily task screen. onResume fetches the task list into the adapter, and a tap either claims a
 * finished task's reward or opens the sign-in dialog. Both paths end in loadTasks, after a
 * successful claim or when the dialog is dismissed, so the statuses are refreshed. Rewards go
 * through formatTenths, so a stored 15 reads as 1.5 coins.
 */
package com.teldatra.alias2.MVP.home

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.teldatra.alias2.AliasClipDollApplication
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.dialog.SignDialog
import com.teldatra.api.bean.MissionEntity
import com.teldatra.api.net.RxUtils
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtil
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_mission.*

/**
 * Task list: a task with status 1 has its reward ready; the sign-in task not yet done opens the
 * daily sign-in dialog.
 */
class MissionActivity : BaseActivity(R.layout.activity_mission) {

    // Status 1 shows 领取 (claim), 2 shows 已领取 (claimed), and any other value shows 未完成 (not
    // finished); a reward of 30 reads "+3币".
    private val adapter = object : BaseQuickAdapter<MissionEntity, BaseViewHolder>(R.layout.item_mission, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: MissionEntity) {
            helper.setText(R.id.mission_name, item.name)
                    .setText(R.id.mission_reward, "+" + AliasClipDollApplication.instance.formatTenths(item.reward.toLong()) + "币")
                    .setText(R.id.mission_state, if (item.status == 1) "领取" else if (item.status == 2) "已领取" else "未完成")
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("每日任务", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        mission_rv.layoutManager = LinearLayoutManager(context)
        mission_rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val mission = adapter.getItem(position)
            // Only status 1 claims. A status 0 task opens the dialog only if its name contains 签到,
            // and all other taps are ignored.
            if (mission.status == 1) {
                receive(mission.id)
            } else if (mission.status == 0 && mission.name.contains("签到")) {
                val signDialog = SignDialog(this, R.style.dialog, "0")
                // However the dialog closes, the list reloads so a sign-in done there shows up.
                signDialog.setOnDismissListener { loadTasks() }
                signDialog.show()
            }
        }
    }

    // Loading here rather than in initData also refreshes the list when the user comes back from
    // another screen.
    override fun onResume() {
        super.onResume()
        loadTasks()
    }

    private fun loadTasks() {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService::class.java).taskList())
                .subscribe(Consumer { adapter.setNewData(it) }, Consumer<Throwable> { ToastUtil.show(it.message) })
    }

    private fun receive(taskId: Int) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService::class.java).taskReceive(taskId))
                .subscribe(Consumer {
                    // The toast uses the reward that the claim reply carries, then the reload
                    // shows the task as claimed.
                    ToastUtil.show("领取成功，获得" + AliasClipDollApplication.instance.formatTenths(it.reward.toLong()) + "币")
                    loadTasks()
                }, Consumer<Throwable> { ToastUtil.show(it.message) })
    }
}
