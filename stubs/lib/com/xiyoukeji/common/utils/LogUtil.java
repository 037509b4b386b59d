// Replacement written for this project of the private helper library's LogUtil: writes to android.util.Log.
package com.xiyoukeji.common.utils;

import android.util.Log;

public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e("LogUtil", msg);
    }
}
