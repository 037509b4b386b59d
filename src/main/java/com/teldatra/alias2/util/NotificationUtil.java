/*
 * Reads the app's notification switch through NotificationManagerCompat, and opens the system's
 * per-app notification settings page for the caller's package.
 */
package com.teldatra.alias2.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications, and the system screen that turns them on.
 */
public class NotificationUtil {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSetting(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS is the API 26 settings action, and EXTRA_APP_PACKAGE
        // picks whose page opens.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
