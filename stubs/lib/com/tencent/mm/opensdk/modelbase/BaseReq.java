// Stand-in for the WeChat open SDK's request base class. Not the real SDK.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
