/*
 * Decides the first screen at launch from a "user" object read through SpUtils. On a background
 * thread it opens LoginActivity when that object is null, or else sends AppService.activeRecord
 * through RxUtils.wrapRestCall and opens HomeActivity from either the success or the error
 * consumer. Every branch closes the splash first and then starts its target with the same
 * right-enter, left-exit animation pair.
 */
package com.teldatra.alias2.MVP

import io.reactivex.functions.Consumer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.teldatra.alias2.MVP.home.HomeActivity
import com.teldatra.alias2.MVP.login.LoginActivity
import com.teldatra.alias2.R
import com.teldatra.alias2.util.SpUtils
import com.teldatra.api.bean.LoginEntity
import com.teldatra.api.service.AppService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtil

class SplashActivity : AppCompatActivity() {
    private var mContext: Context? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        // The lookup runs on the main thread before the worker starts, and the thread only reads
        // the result.
        val user = SpUtils.getObject("user") as LoginEntity?
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    if (user == null) {
                        // Finishing first takes the splash off the back stack, so Back on the next
                        // screen does not return here.
                        finish()
                        val intent = Intent(mContext, LoginActivity::class.java)
                        startActivity(intent)
                        overridePendingTransition(R.anim.anim_right_enter, R.anim.anim_left_exit)
                    } else {
                        // 记录活跃用户
                        val service = ServiceFactory.ApiClient.create(AppService::class.java)
                        // Home opens when this call ends; a failure also shows its message first.
                        val call = service.activeRecord()

                        com.teldatra.api.net.RxUtils
                                .wrapRestCall(call)
                                .subscribe(Consumer<Any?> {
                                    finish()
                                    val intent = Intent(mContext, HomeActivity::class.java)
                                    startActivity(intent)
                                    overridePendingTransition(R.anim.anim_right_enter, R.anim.anim_left_exit)
                                }, Consumer<Throwable> {
                                    // Prefixing "" turns a null message into the text "null"
                                    // rather than passing null to the toast.
                                    ToastUtil.show("" + it.message)
                                    finish()
                                    startActivity(Intent(mContext, HomeActivity::class.java))
                                    overridePendingTransition(R.anim.anim_right_enter, R.anim.anim_left_exit)
                                })
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }.start()
    }
}
