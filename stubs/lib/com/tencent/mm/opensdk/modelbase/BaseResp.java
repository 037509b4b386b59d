// Stand-in for the WeChat open SDK's response base class. Not the real SDK: serializable so the stand-in
// can carry it to the app's callback activity in an intent.
package com.tencent.mm.opensdk.modelbase;

import java.io.Serializable;

public abstract class BaseResp implements Serializable {
    public int errCode = ErrCode.ERR_OK;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
