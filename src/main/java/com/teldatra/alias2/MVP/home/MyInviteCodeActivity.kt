/*
 * Shows the user's own invite code and offers a share dialog for it, plus a way to open the screen
 * for entering someone else's code. The code is read from local storage first, then refreshed from
 * the user-info request, which writes it back to storage. Activity results are forwarded to
 * UMShareAPI so the share flow receives them.
 */
package com.teldatra.alias2.MVP.home

import android.content.Intent
import android.view.View

import com.umeng.socialize.UMShareAPI
import com.teldatra.alias2.MVP.gametx.fragment.ShareDialogFragment
import com.teldatra.alias2.R
import com.teldatra.alias2.base.BaseActivity
import com.teldatra.alias2.util.SpUtils
import com.teldatra.api.net.RxUtils
import com.teldatra.api.service.LoginService
import com.teldatra.net.ServiceFactory
import kotlinx.android.synthetic.main.activity_my_invite_code.*

class MyInviteCodeActivity : BaseActivity(R.layout.activity_my_invite_code) {
    private var shareTypeFragment: ShareDialogFragment? = null
    override fun initView(view: View) {
        super.initView(view)
        shareTypeFragment = ShareDialogFragment()
        setSlidingEnabled(true)
        showLoading("邀请码", R.color.colorAccent, R.color.white)
        loadingDialog.setLeftButton(R.mipmap.back_btn, {
            finishWithSlideAnim()
        })
        getMyUserInfo()
        code_invitation.setOnClickListener {
            shareTypeFragment!!.show(fragmentManager,"")
        }
        code_inset.setOnClickListener {
            navigateTo(InputInviteActivity::class.java)
        }
    }

    private fun getMyUserInfo() {
        // The cached code shows at once. A response that carries a user replaces the code and
        // caches it again, while a failed request is ignored and leaves the cached value in place.
        my_invite_code!!.text = SpUtils.getString("myInviteCode")
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService::class.java).userMessage)
                .subscribe({
                    if (it.user != null) {
                        SpUtils.putString("myInviteCode",it.user.inviteCode)
                        my_invite_code!!.text = it.user.inviteCode
                    }
                }, { })

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
