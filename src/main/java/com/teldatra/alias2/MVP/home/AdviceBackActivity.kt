/*
 * Collects user feedback and a phone number and sends them through AppService.adviceBack. The
 * header's right text acts as the submit button: it checks both fields and calls adviceBack only
 * when every check passes. A TextWatcher on the feedback field keeps a character counter up to
 * date as the user types.
 */
package com.teldatra.alias2.MVP.home

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.api.net.RxUtils
import com.teldatra.api.service.AppService
import com.teldatra.net.ServiceFactory
import com.xiyoukeji.common.util.ToastUtil
import io.reactivex.functions.Consumer

class AdviceBackActivity : BaseActivity(R.layout.activity_advice_back) {
    override fun initView(view: View) {
        super.initView(view)
        setSlidingEnabled(true)
        showLoading("问题反馈", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, View.OnClickListener { finishWithSlideAnim() })
        loadingDialog.setRightText("提交", R.color.white, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Both fields are read when Submit is tapped, so the values sent are the text at
                // that moment.
                val adviceBackEt = findViewById<EditText>(R.id.advice_back_et)
                val adviceTxt = adviceBackEt.text.toString()
                val adviceBackPhone = findViewById<EditText>(R.id.advice_back_phone_et)
                val adviceBackPhoneTxt = adviceBackPhone.text.toString()
                // The checks run in order and stop at the first failure: empty feedback, then
                // empty phone, then isValidPhone. For example, if both fields are empty, only the
                // feedback prompt is shown.
                if (TextUtils.isEmpty(adviceTxt)) ToastUtil.show("请填写反馈信息")
                else if (TextUtils.isEmpty(adviceBackPhoneTxt)) ToastUtil.show("请输入手机号")
                else if (!isValidPhone(adviceBackPhoneTxt)) ToastUtil.show("请输入正确手机号")
                else adviceBack(adviceTxt,adviceBackPhoneTxt)
            }
        })
        val adviceBackEt = findViewById<EditText>(R.id.advice_back_et)
        adviceBackEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Each edit rewrites the counter with the current length. For example, 37 characters
            // shows "37/200".
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val counterText = findViewById<TextView>(R.id.counter_text)
                counterText.text = "${charSequence.length}/200"
            }
        })
    }

    /**
     * Success shows a toast and closes the screen, so the user can't submit twice from here; a
     * failure shows the error and keeps the screen and its text.
     */
    private fun adviceBack(msg: String,phone:String) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(AppService::class.java).adviceBack(msg,phone))
                .subscribe(Consumer<Any> {
                    ToastUtil.show("反馈成功")
                    finishWithSlideAnim()
                }, Consumer<Throwable> { ToastUtil.show(it.message) })

    }


}
