/*
 * Starts a WeChat or QQ login through LoginApi and shows a progress message. When the answer
 * comes, it hides the message and, on success, hands the LoginEntity to the view. The view must be
 * non-null for both outcomes, as neither callback checks it.
 */
package com.teldatra.alias2.MVP.login.presenter;

import com.teldatra.alias2.MVP.login.model.LoginApi;
import com.teldatra.alias2.MVP.login.view.LoginView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.MessageEvent;
import com.teldatra.api.bean.WXInfoEntity;

/**
 * Login presenter. LoginApi reports success to onSuccess and errors to onFailure.
 */
public class LoginPresenter implements RequestCallback<LoginEntity, String> {

    LoginView view;
    LoginApi api;

    public LoginPresenter(LoginView view) {
        this.view = view;
        api = new LoginApi();
    }

    /**
     * Loading is shown after the request starts. onSuccess and onFailure hide it.
     */
    public void loginWithWeChat(WXInfoEntity info) {
        api.loginByWeChat(info, this);
        view.showLoadingMessage("登录中...");

    }

    public void loginWithQq(MessageEvent info) {
        api.loginByQq(info, this);
        view.showLoadingMessage("登录中...");
    }

    @Override
    public void onSuccess(LoginEntity loginEntity) {
        view.hideLoading();
        view.showLogin(loginEntity);
    }

    @Override
    public void onSuccess(LoginEntity o, String s) {

    }

    @Override
    public void onFailure(Throwable throwable) {
        view.hideLoading();
    }
}
