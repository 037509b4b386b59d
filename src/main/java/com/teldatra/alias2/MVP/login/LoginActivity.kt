/*
 * Login screen offering WeChat and QQ sign-in. A WeChat tap sends an auth request through the
 * application's wxApi, and a QQ tap asks UMShareAPI for platform info through qqumAuthListener.
 * Results arrive later as EventBus events, MessageEvent for QQ and WXInfoEntity for WeChat, which
 * are handed to LoginPresenter on the main thread. showLogin stores the user and moves to
 * HomeActivity. Registration with EventBus happens in initView and ends in onDestroy, and the
 * handlers dereference loginPresenter with !!, so they rely on initData having created it first.
 */
package com.teldatra.alias2.MVP.login

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.View
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.rtmp.TXLiveBase
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.teldatra.alias2.AliasClipDollApplication
import com.teldatra.alias2.MVP.home.HomeActivity
import com.teldatra.alias2.MVP.login.presenter.LoginPresenter
import com.teldatra.alias2.MVP.login.view.LoginView
import com.teldatra.alias2.MVP.web.WebActivity
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.share.ShareAuthListener
import com.teldatra.alias2.util.SpUtils
import com.teldatra.api.bean.LoginEntity
import com.teldatra.api.bean.MessageEvent
import com.teldatra.api.bean.WXInfoEntity
import com.xiyoukeji.common.log.LogPrinter
import com.xiyoukeji.common.utils.LogUtil
import kotlinx.android.synthetic.main.activity_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivity(R.layout.activity_login), LoginView {
    /**
     * Created in initView and passed to getPlatformInfo when QQ login is tapped.
     */
    internal var qqumAuthListener: ShareAuthListener? = null
    var loginPresenter: LoginPresenter? = null


    override fun initData() {
        super.initData()
        loginPresenter = LoginPresenter(this)
        WXlogin_btn.setOnClickListener {
            if (isFastDoubleClick()) {
                MobclickAgent.onEvent(context, "user_login_click", "WX_LOGIN")
                val req = SendAuth.Req()
                //授权读取用户信息
                req.scope = "snsapi_userinfo"
                //自定义信息
                req.state = "wechat_login"
                //向微信发送请求
                AliasClipDollApplication.instance.wxApi.sendReq(req)
            }
        }
        QQlogin_btn.setOnClickListener {
            if (isFastDoubleClick()) {
                MobclickAgent.onEvent(context, "user_login_click", "QQ_LOGIN")
                UMShareAPI.get(this).getPlatformInfo(
                        this,
                        SHARE_MEDIA.QQ, qqumAuthListener
                )
            }
        }
    }


    private var lastClickTime: Long = 0
    /**
     * Returns true when the click should go ahead. With lastClickTime 0, a tap at 10000 ms gives
     * timeD 10000, so it returns true and records 10000. A tap at 11500 gives 1500 and returns
     * false. A tap at 12100 gives 2100 and returns true. Rejected taps do not move lastClickTime,
     * so the 2-second window counts from the last accepted tap, and a zero or negative difference
     * is accepted.
     */
    fun isFastDoubleClick(): Boolean {
            val time = System.currentTimeMillis()
            val timeD = time - lastClickTime
            return if (0 < timeD && timeD < 2000) {
                false
            } else {
                lastClickTime = time
                true
            }
        }

    override fun initView(view: View?) {
        super.initView(view)
        EventBus.getDefault().register(this)
        qqumAuthListener = ShareAuthListener()
        //设置下划线
        val str = resources.getString(R.string.user_protocol)
        val builder = SpannableString(str)
        // Underlines the whole protocol text; the tap itself is handled by the click listener set
        // below.
        builder.setSpan(UnderlineSpan(), 0, str.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        user_protocol_tv.setMovementMethod(LinkMovementMethod())
        user_protocol_tv.setText(builder)

        //设置点击事件
        user_protocol_tv.setOnClickListener { WebActivity.start(context, "用户协议", "https://api1.example/doll/userAgreement.html") }
        //输出直播sdk的版本号
        val liveSDKVersion = TXLiveBase.getSDKVersionStr()
        TXLiveBase.setConsoleEnabled(false)
        LogUtil.e("liteavsdk", "liteav sdk version is : $liveSDKVersion")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MessageEvent) {
        loginPresenter!!.loginWithQq(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun weChatLoginSuccess(resp: WXInfoEntity) {
        LogPrinter.d("返回成功")
        loginPresenter!!.loginWithWeChat(resp)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus keeps no reference to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun showLogin(loginEntity: LoginEntity?) {
        LogPrinter.i("登录成功")
        // The entity is saved under the "user" key before the screen closes and HomeActivity
        // opens.
        SpUtils.put("user", loginEntity)
        finishWithSlideAnim()
        navigateTo(HomeActivity::class.java)
    }

    override fun showLoadingMessage(msg: String?) {
        showProgress(msg)
    }

    override fun hideLoading() {
        hideProgress2()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to UMShareAPI so the QQ authorization started by getPlatformInfo can
        // complete and report to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
