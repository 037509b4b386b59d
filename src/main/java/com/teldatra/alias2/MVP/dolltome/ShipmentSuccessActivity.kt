/*
 * Shows a success screen whose title-bar back button and back_btn both close it through
 * finishWithSlideAnim, with swipe-back also enabled.
 */
package com.teldatra.alias2.MVP.dolltome

import android.view.View
import android.widget.Button
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity

class ShipmentSuccessActivity : BaseActivity(R.layout.activity_shipment_success) {
    override fun initView(view: View) {
        super.initView(view)

        setSlidingEnabled(true)
        showLoading("申请成功", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })

        findViewById<Button>(R.id.back_btn).setOnClickListener { finishWithSlideAnim() }
    }
}
