// Replacement written for this project of the private helper library's ToastUtilHolder: shows the text through ToastUtil.
package com.xiyoukeji.common.util;

public class ToastUtilHolder {

    public static void show(String msg) {
        ToastUtil.show(msg);
    }
}
