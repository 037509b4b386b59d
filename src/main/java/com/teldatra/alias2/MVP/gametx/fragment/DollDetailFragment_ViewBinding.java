/*
 * Binds DollDetailFragment's progress bar and WebView fields from a view tree and clears them
 * again on unbind.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class DollDetailFragment_ViewBinding implements Unbinder {
    private DollDetailFragment target;

    @UiThread
    public DollDetailFragment_ViewBinding(DollDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error message.
        target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        DollDetailFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPb = null;
        target.mWebView = null;
    }
}
