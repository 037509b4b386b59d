// Stand-in for the WeChat open SDK's pay response. Not the real SDK: its errCode is WXAPIFactory.payErrCode
// (unpaid unless a test sets it).
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
