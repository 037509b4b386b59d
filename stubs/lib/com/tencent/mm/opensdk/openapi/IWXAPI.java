// Stand-in for the WeChat open SDK's API handle: the members the app calls. Not the real SDK;
// requests never leave the device (see WXAPIFactory for what each request does instead).
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads a response that sendReq delivered to a wxapi callback activity; false if the intent carries none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
