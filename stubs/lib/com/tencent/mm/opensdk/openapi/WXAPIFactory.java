// Stand-in for the WeChat open SDK's factory. Not the real SDK: no WeChat app is reached. Instead a request is
// answered at once by starting the app's own callback activity with the response in the intent, as WeChat would:
// sign-in (SendAuth.Req) and share (SendMessageToWX.Req) answer ERR_OK to <package>.wxapi.WXEntryActivity, sign-in
// with a newly generated auth code; pay (PayReq) answers payErrCode (unpaid: user cancel) to
// <package>.wxapi.WXPayEntryActivity. Nothing is delivered to a callback activity the manifest does not declare.
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.UUID;

public class WXAPIFactory {
    /** errCode of every pay answer. Billing stays unpaid: only a test may set BaseResp.ErrCode.ERR_OK here. */
    public static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final String EXTRA_RESP = "standin_wxapi_resp";

    /**
     * appId and checkSignature are ignored.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context.getApplicationContext());
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            BaseResp resp;
            String activity = ".wxapi.WXEntryActivity";
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = UUID.randomUUID().toString().replace("-", "");
                resp = auth;
            } else if (req instanceof PayReq) {
                resp = new PayResp();
                resp.errCode = payErrCode;
                activity = ".wxapi.WXPayEntryActivity";
            } else {
                resp = new SendMessageToWX.Resp();
            }
            Intent intent = new Intent().setComponent(new ComponentName(context, context.getPackageName() + activity))
                    .putExtra(EXTRA_RESP, resp).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (context.getPackageManager().resolveActivity(intent, 0) != null) {
                context.startActivity(intent);
            }
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = intent == null ? null : (BaseResp) intent.getSerializableExtra(EXTRA_RESP);
            if (resp == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }
    }
}
