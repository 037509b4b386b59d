// Stand-in for the Getui push SDK's entry point. Not the real SDK: no push server is reached. initialize and
// registerPushIntentService start the app's given services with context.startService (they must be declared in
// the manifest); no message is ever pushed.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        context.startService(new Intent(context, intentService));
    }
}
