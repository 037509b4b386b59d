// Replacement written for this project of the private helper library's LogPrinter: writes to android.util.Log.
package com.xiyoukeji.common.log;

import android.util.Log;

public class LogPrinter {

    public static void d(String msg) {
        Log.d("LogPrinter", String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i("LogPrinter", String.valueOf(msg));
    }
}
