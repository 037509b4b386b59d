package com.teldatra.alias2.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * Needs android.permission.VIBRATE.
 */
public class VibrateUtils {

    /**
     * Vibrates once for the given number of milliseconds through the system Vibrator service.
     */
    public static void vibrate(Context context, long millis) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
    }
}
