/*
 * Builds the about screen: a header with a back button, the app's version name from PackageManager
 * shown with a "v" prefix, and a row that opens the user agreement in WebActivity.
 */
package com.teldatra.alias2.MVP.home

import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.teldatra.alias2.MVP.web.WebActivity
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity

class AboutUsActivity : BaseActivity(R.layout.activity_about_us) {

    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("关于我们", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })

        // The version name stays empty if the lookup throws NameNotFoundException, and the label
        // then reads just "v".
        var versionName = ""
        try {
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        findViewById<TextView>(R.id.about_us_version_tv).text = "v$versionName"

        findViewById<LinearLayout>(R.id.user_protocol_ll).setOnClickListener {
            // Opens the agreement page from a fixed address, with the title passed for
            // WebActivity's header.
            WebActivity.start(context, "用户协议", "https://api1.toyclaw.example/doll/userAgreement.html")
        }
    }

}
