package com.teldatra.alias2.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives
        // (int)(4.5+0.5), which is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
