/*
 * Push SDK intent service that only logs each client id it is handed; nothing here stores or
 * forwards the id.
 */
package com.teldatra.alias2;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.xiyoukeji.common.utils.LogUtil;

/**
 * Receives the push client id.
 */
public class DemoIntentService extends GTIntentService {

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.e("DemoIntentService", "clientid = " + clientid);
    }
}
