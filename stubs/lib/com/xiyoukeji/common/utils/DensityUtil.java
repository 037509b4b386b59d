// Replacement written for this project of the private helper library's DensityUtil: converts dp to pixels with the screen density.
package com.xiyoukeji.common.utils;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
