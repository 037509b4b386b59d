/*
 * Settings screen that enables swipe-to-close, shows a titled bar with a back button, and binds a
 * checkbox to the stored "music" boolean. Each toggle writes straight back through SpUtils. The
 * three View-taking methods are click handlers that open the about page, a customer-contact web
 * page, or the feedback screen.
 */
package com.teldatra.alias2.MVP.home

import android.view.View
import com.teldatra.alias2.MVP.web.WebActivity
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.util.SpUtils
import kotlinx.android.synthetic.main.activity_seting.*

class SetingActivity : BaseActivity(R.layout.activity_seting) {

    override fun initView(view: View?) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("设置", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
    }

    override fun initData() {
        super.initData()
        // 音效开关
        val c = SpUtils.getBoolean("music")
        // The stored value is applied before the listener is attached, so this initial setChecked
        // does not cause a redundant write.
        setting_music_chk.setChecked(c)
        setting_music_chk.setOnCheckedChangeListener { _, b ->
         SpUtils.putBoolean("music", b)
        }
    }

    /**
     * 关于我们
     */
    fun aboutOur(view: View){
        navigateTo(AboutUsActivity::class.java)
    }
    /**
     * 联系我们
     */
    fun contactOur(view: View){
        WebActivity.start(this, "联系客服", "https://mp.weixin.qq.com/s/5EPV7dc2wtzNq0b42lP7_w")
    }

    /**
     * 意见反馈
     */
    fun feedBack(view: View){
        navigateTo(AdviceBackActivity::class.java)
    }
}
