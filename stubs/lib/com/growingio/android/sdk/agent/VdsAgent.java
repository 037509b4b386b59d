// Stand-in for the GrowingIO analytics agent's hooks. Not the real SDK: every hook does nothing and isRightClass
// answers false, so the callers' type-checked reports are skipped.
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.Toast;

public class VdsAgent {
    public static boolean isRightClass(String className, String method, String descriptor, String targetClass) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }
}
