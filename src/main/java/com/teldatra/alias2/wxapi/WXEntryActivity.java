/*
 * Receives WeChat reply intents through the Application's wxApi. A successful sign-in reply's code
 * is traded for an access token and openid, which a second call turns into user info. That info is
 * posted on the default EventBus and the screen closes. Any other reply, share replies and failed
 * or cancelled sign-ins included, closes at once, and so does a request error once its message is
 * toasted.
 */
package com.teldatra.alias2.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.api.bean.GetTokenEntity;
import com.teldatra.api.bean.WXInfoEntity;
import com.teldatra.api.service.WXLoginService;
import com.teldatra.net.ServiceFactory;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.xiyoukeji.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 微信回调页: 授权成功后用 code 换 token, 再取用户信息, 通过 EventBus 发给登录页; 分享回调直接关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent parses the intent and calls onReq or onResp on this activity.
        AliasClipDollApplication.instance.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share replies are not SendAuth.Resp, and a denied or cancelled sign-in has a non-OK
        // errCode, so both close without any request.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            getWXInfo(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void getWXInfo(String code) {
        final WXLoginService service = ServiceFactory.ApiClient.create(WXLoginService.class);
        // "authorization_code" is the OAuth grant type for trading the one-time code for a token.
        service.getToken(AliasClipDollApplication.WX_APP_ID, AliasClipDollApplication.WX_APP_SECRET, code, "authorization_code")
                .flatMap(new Function<GetTokenEntity, ObservableSource<WXInfoEntity>>() {
                    @Override
                    public ObservableSource<WXInfoEntity> apply(GetTokenEntity token) throws Exception {
                        return service.getWXInfo(token.getAccess_token(), token.getOpenid());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WXInfoEntity>() {
                    @Override
                    public void accept(WXInfoEntity info) throws Exception {
                        // post is not sticky, so only subscribers already registered receive the
                        // info.
                        EventBus.getDefault().post(info);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Prefixing "" turns a null message into the text "null" instead of
                        // passing null to the toast.
                        ToastUtil.show("" + throwable.getMessage());
                        finish();
                    }
                });
    }
}
