/*
 * Hosts a WebView that shows the page for a given skuId, with a progress bar tracking page load.
 * initViews configures JavaScript, DOM storage and wide-viewport settings, installs a chrome
 * client for progress and alerts and a web client that logs requests and keeps navigation inside
 * the same WebView, then loads the page for the skuId last passed to loadSkuPage. loadSkuPage can
 * be called before the views exist: it records the id and loads only once the WebView is bound.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.os.Bundle;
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
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseFragment;
import com.xiyoukeji.common.utils.LogUtil;

public class DollDetailFragment extends BaseFragment {

    @BindView(R.id.pb)
    public ProgressBar mPb;

    @BindView(R.id.webView)
    public WebView mWebView;

    WebSettings settings;

    public static DollDetailFragment newInstance() {
        DollDetailFragment fragment = new DollDetailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doll_detail;
    }

    @Override
    protected void initViews(View self) {
        super.initViews(self);

        // Matches the 0 to 100 scale WebView reports in onProgressChanged, so newProgress can go
        // straight to setProgress.
        mPb.setMax(100);
        settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebChromeClient chromeClient = new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a new navigation
                // brings the bar back. The null check covers callbacks arriving after unbind
                // cleared mPb.
                if (mPb != null) {
                    if (newProgress >= 100) {
                        mPb.setVisibility(View.GONE);
                    } else {
                        mPb.setVisibility(View.VISIBLE);
                        mPb.setProgress(newProgress);
                    }

                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is logged and confirmed without showing any dialog; returning true
                // tells WebView it was handled, so the page's script continues at once.
                LogUtil.e("onJsAlert:" + message);
                result.confirm();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        // Let GrowingIO track the chrome client as well
        if (VdsAgent.isRightClass("android/webkit/WebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V",
                "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient(mWebView, chromeClient);
        }
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                LogUtil.e(url);
                String[] split = url.split("/");
                String host = split.length > 2 ? split[2] : url;
                LogUtil.e(host);
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView, and returning true keeps the system from
                // handing the URL elsewhere.
                view.loadUrl(url);
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, url);
                }
                return true;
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
        });
        // Reads the field, so an id passed to loadSkuPage before the views were bound is loaded
        // now; if none was passed, the id is 0.
        loadSkuPage(skuId);
    }

    int skuId;

    /**
     * Stores the id first so initViews can replay it; when mWebView is not bound yet, nothing else
     * happens. The id is appended as the query of the URL's hash route.
     */
    public void loadSkuPage(int skuId) {
        this.skuId = skuId;
        String url = "https://api1.clawgame.example/webview/#/skuPage?id=" + skuId;
        if (mWebView != null) {
            mWebView.loadUrl(url);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) mWebView, url);
            }
        }
    }
}
