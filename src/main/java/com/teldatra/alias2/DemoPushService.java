/*
 * Bare Service with no work of its own; onBind returns null, so clients can start it but never
 * bind to it.
 */
package com.teldatra.alias2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service that PushManager.initialize starts.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
