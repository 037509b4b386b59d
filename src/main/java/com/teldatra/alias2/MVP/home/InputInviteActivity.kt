/*
 * Lets the user type an invite code and submit it to the server along with the device token,
 * reporting the outcome in a toast. Each press of the confirm button first passes a five-second
 * throttle in isFastDoubleClick, then empty input is rejected before inputShareCode sends the
 * request.
 */
package com.teldatra.alias2.MVP.home

import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.util.DeviceTokenHelper
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_input_invide.*

class InputInviteActivity : BaseActivity(R.layout.activity_input_invide) {
    private var lastClickTime: Long = 0
    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("输入邀请码", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, {
            finishWithSlideAnim()
        })
        // A click within five seconds of the last accepted one is dropped silently, before the
        // input is even checked.
        invite_code_confirm!!.setOnClickListener {
            if (isFastDoubleClick()) {
                if (TextUtils.isEmpty(invite_code!!.text)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_LONG).show()
                    return@setOnClickListener
                } else {
                    Toast.makeText(this, "正在提交", Toast.LENGTH_LONG).show()
                    inputShareCode(invite_code!!.text.toString())
                }
            }
        }
    }

    /**
     * Returns true and records the time when the last accepted click was at least 5 seconds ago.
     */
    fun isFastDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeD = currentTime - lastClickTime
        // With lastClickTime 1000, a click at 4000 gives a gap of 3000 and is ignored, while a
        // click at 7000 gives 6000 and is accepted. The first click is always accepted because
        // lastClickTime starts at 0, and a zero or negative gap is accepted too.
        return if (0 < timeD && timeD < 5000) {
            false
        } else {
            lastClickTime = currentTime
            true
        }
    }


    private fun inputShareCode(code: String) {
        // The request runs on an IO thread and its result is handled on the main thread, where the
        // toasts are shown. State "0" counts as success; any other state shows the server's msg,
        // and a failure shows the exception message.
        ServiceFactory.ApiClient.create(UserService::class.java)
                .inputInviteCode(code, DeviceTokenHelper.getDeviceToken(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.state == "0") {
                        Toast.makeText(this, "填写邀请码成功", Toast.LENGTH_LONG).show()
                    } else {
                        Toast.makeText(this, it.msg, Toast.LENGTH_LONG).show()
                    }
                }, {
                    Toast.makeText(this, it.message, Toast.LENGTH_LONG).show()
                })
    }

}
