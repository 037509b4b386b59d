// Replacement written for this project of the private helper library's ToastUtil: shows the text as an android Toast.
package com.xiyoukeji.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.teldatra.alias2.AliasClipDollApplication;

public class ToastUtil {

    public static void show(final String msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AliasClipDollApplication.instance, msg, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(msg, duration));
        }
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }
}
