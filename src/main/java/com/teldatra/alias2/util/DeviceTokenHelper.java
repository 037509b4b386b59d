/*
 * Two static lookups: the running package's versionCode from the package manager, and the
 * Settings.Secure ANDROID_ID string for the given context.
 */
package com.teldatra.alias2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.teldatra.alias2.AliasClipDollApplication;

/**
 * The app's version code and the device id sent with an invite code.
 */
public class DeviceTokenHelper {

    public static int getVersionCode() {
        try {
            return AliasClipDollApplication.instance.getPackageManager()
                    .getPackageInfo(AliasClipDollApplication.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package name, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new RuntimeException(e);
        }
    }

    public static String getDeviceToken(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
