// Stand-in for the WeChat open SDK's pay request. Not the real SDK: nothing is paid; the stand-in answers it
// unpaid (see WXAPIFactory.payErrCode).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
