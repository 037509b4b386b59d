/*
 * Builds a LoginService through ServiceFactory and maps third-party profile fields onto its login
 * call. It then subscribes with RxJava Consumers. RxUtils.wrapRestCall wraps the call before the
 * subscription, and the threads the consumers run on depend on it. Both methods return at once,
 * and the outcome arrives later on the untagged RequestCallback methods.
 */
package com.teldatra.alias2.MVP.login.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.MessageEvent;
import com.teldatra.api.bean.WXInfoEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.LoginService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

/**
 * Sends the WeChat and QQ login requests. Success goes to callback.onSuccess; errors show a toast
 * and go to callback.onFailure.
 */
public class LoginApi {

    /**
     * 使用微信登录
     */
    public void loginByWeChat(WXInfoEntity wxInfo, final RequestCallback callback) {
        // Arguments go in this order: nickname, sex, openid, country, province, city and head
        // image URL, then the fixed "BB1D90" value that loginByQq also sends.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).
                weChatLogin(wxInfo.getmNickname(),
                        wxInfo.getmSex(),
                        wxInfo.getmOpenid(),
                        wxInfo.getmCountry(),
                        wxInfo.getmProvince(),
                        wxInfo.getmCity(),
                        wxInfo.getmHeadimgurl(),
                        "BB1D90")).subscribe(new Consumer<LoginEntity>() {
            @Override
            public void accept(LoginEntity loginEntity) throws Exception {

                callback.onSuccess(loginEntity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Prefixing "" turns a null message into the text "null" rather than passing null
                // to ToastUtil.
                ToastUtil.show("" + throwable.getMessage());
                // The toast is shown first, so the presenter's onFailure runs after the message is
                // on screen.
                callback.onFailure(throwable);
            }
        });
    }

    /**
     * 使用qq登录
     */
    public void loginByQq(MessageEvent qqInfo, RequestCallback callback) {
        // An empty string sits in the position where loginByWeChat passes the country.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class)
                .qQLogin(qqInfo.getName(), qqInfo.getGender(),
                        qqInfo.getOpenid(), "", qqInfo.getProvince(),
                        qqInfo.getCity(), qqInfo.getPhotoUrl(), "BB1D90")).subscribe(new Consumer<LoginEntity>() {
            @Override
            public void accept(LoginEntity entity) throws Exception {
                // callback is a raw RequestCallback, so the entity is passed without any generic
                // type check.
                callback.onSuccess(entity);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.show("" + throwable.getMessage());
                callback.onFailure(throwable);
            }
        });
    }
}
