/*
 * Shows the membership level description. It fetches the level text through UserService, renders
 * the returned string as HTML into htmlTv, and offers a button that opens MyMoneyActivity. The
 * request starts at the top of initView, before the header is set up, and the text view changes
 * only when the call succeeds.
 */
package com.teldatra.alias2.MVP.gametx

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.teldatra.alias2.MVP.home.MyMoneyActivity
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.net.RxUtils
import com.teldatra.api.service.UserService
import com.teldatra.net.ServiceFactory
import io.reactivex.functions.Consumer

class UserLevelDescribeActivity : BaseActivity(R.layout.activity_user_level_describe) {
    override fun onResume() {
        super.onResume()
    }

    override fun initView(view: View) {
        super.initView(view)
        getUserLevelInfo()
        setSlidingEnabled(true)
        showLoading("会员介绍详情", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        val button = findViewById<Button>(R.id.go_recharge_btn)
        button.setOnClickListener {
            navigateTo(MyMoneyActivity::class.java)
            // finish removes this screen from the back stack, so pressing back from the recharge
            // screen does not return here.
            finish()
        }
    }


    private fun getUserLevelInfo() {
        // userLevelPresent is wrapped by RxUtils.wrapRestCall, and the success consumer receives
        // the body as a String.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService::class.java).userLevelPresent)
                .subscribe(Consumer<String> {
                    val htmlTv: TextView = findViewById(R.id.htmlTv)
                    // The string is parsed with Html.fromHtml, so its markup shows as styled text
                    // rather than raw tags.
                    htmlTv.text = Html.fromHtml(it.toString())
                }, Consumer<Throwable> {
                    // load errors are ignored
                })
    }

}
