// Stand-in for the Getui push SDK's base of the app's push receiver service. Not the real SDK: when the stand-in
// PushManager starts the service, it hands the subclass a client id generated for this start; no message ever arrives.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public abstract class GTIntentService extends IntentService {
    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onReceiveClientId(this, UUID.randomUUID().toString().replace("-", ""));
    }

    public abstract void onReceiveClientId(Context context, String clientid);
}
