/*
 * Shows a web page in a WebView under a title bar, with a progress bar that follows page loading.
 * start() puts the title and URL into the intent, and onCreate reads them back. onCreate then
 * configures the WebView and installs a chrome client for progress and alerts. It also installs a
 * view client that keeps links inside the WebView, and finally loads the URL. The title bar's back
 * button and the hardware back key both run handleBack, which walks back through the WebView's
 * history before leaving.
 */
package com.teldatra.alias2.MVP.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseActivity;
import com.xiyoukeji.common.utils.LogUtil;

public class WebActivity extends BaseActivity {
    public static final String DATA_KEY = "data";
    public static final String TITLE_KEY = "title";
    public static final String URL_KEY = "url";
    /**
     * WebActivity_ViewBinding assigns these fields, so they cannot be private. Both views must
     * exist in activity_web under the ids pb and webView, or binding throws.
     */
    @BindView(R.id.pb)
    ProgressBar mPb;
    @BindView(R.id.webView)
    WebView mWebView;

    public WebActivity() {
        super(R.layout.activity_web);
    }

    /**
     * The extras are put under URL_KEY and TITLE_KEY, and onCreate reads them back by the same keys.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        setSlidingEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(URL_KEY);
        showLoading(getIntent().getStringExtra(TITLE_KEY), R.color.colorAccent, R.color.white);
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebActivity.this.handleBack();
            }
        });
        // 100 matches the 0 to 100 range that WebChromeClient reports to onProgressChanged.
        this.mPb.setMax(100);
        WebSettings ws = this.mWebView.getSettings();
        // Wide viewport with overview mode lays a page out at the width its viewport tag asks for,
        // then zooms out so the whole page fits the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        WebView webView = this.mWebView;
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (WebActivity.this.mPb != null) {
                    // A value of 100 hides the bar. Any lower value shows it again, so the next
                    // navigation brings it back.
                    if (newProgress >= 100) {
                        WebActivity.this.mPb.setVisibility(View.GONE);
                    } else {
                        WebActivity.this.mPb.setVisibility(View.VISIBLE);
                        WebActivity.this.mPb.setProgress(newProgress);
                    }
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                LogUtil.e("onJsAlert:" + message);
                // Confirming and returning true marks the alert as handled, so the page's script
                // goes on and no dialog appears. The message only reaches the log.
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(chromeClient);
        // The same chrome client is also passed to VdsAgent when its isRightClass check matches;
        // the loadUrl call below follows the same pattern.
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load each link itself instead of handing it to
                // another app.
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                LogUtil.e(error.toString());
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.e(url);
                String[] parts = url.split("/");
                // URLs such as "about:blank" have no host part
                if (parts.length > 2) {
                    LogUtil.e(parts[2]);
                }
                return super.shouldInterceptRequest(view, url);
            }
        });
        WebView loadingView = this.mWebView;
        loadingView.loadUrl(url);
        if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                "android/webkit/WebView")) {
            VdsAgent.loadUrl((View) loadingView, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when it is back and the WebView stepped back a page. With no
        // history, handleBack has already called finishWithSlideAnim and returned false, so the
        // base class's back handling runs as well.
        if (keyCode != KeyEvent.KEYCODE_BACK || !handleBack()) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    /**
     * Returns true after moving back one page. Returns false after starting to finish the
     * activity.
     */
    private boolean handleBack() {
        if (this.mWebView.canGoBack()) {
            this.mWebView.goBack();
            return true;
        }
        finishWithSlideAnim();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
