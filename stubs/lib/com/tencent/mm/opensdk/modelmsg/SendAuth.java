// Stand-in for the WeChat open SDK's sign-in request and response. Not the real SDK: the stand-in answers a
// Req at once with a Resp carrying a generated auth code (see WXAPIFactory).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
