/*
 * Base for every screen. onCreate inflates the subclass layout into a vertical LinearLayout root,
 * sets it as content, binds ButterKnife and then runs initView and initData, which subclasses
 * override. The root exists so showLoading can insert the TitleBar at index 0 above the layout,
 * and loadingDialog stays null until showLoading runs. The other helpers share one lazily made
 * ProgressDialog and pass any navigation payload as the "data" extra.
 */
package com.teldatra.alias2.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.teldatra.alias2.R;
import com.teldatra.alias2.widget.SlidingLayout;
import com.teldatra.alias2.widget.TitleBar;

import java.io.Serializable;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. onCreate shows the layout given to the constructor, binds the
 * ButterKnife fields, then calls initView and initData. showLoading puts a title bar
 * (loadingDialog) above the layout.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final int layoutResId;
    private LinearLayout root;
    private ProgressDialog progressDialog;
    /**
     * Set before initView, so subclasses can use it there.
     */
    protected Context context;
    /**
     * Null until showLoading; subclasses call setLeftButton on it right after.
     */
    protected TitleBar loadingDialog;

    public BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // attachToRoot true makes the inflated layout a child of root, below any bar added later.
        LayoutInflater.from(this).inflate(layoutResId, root, true);
        setContentView(root);
        // Binding after setContentView and before initView lets initView use the bound fields.
        ButterKnife.bind(this);
        initView(root);
        initData();
    }

    protected void initView(View view) {
    }

    protected void initData() {
    }

    protected void showLoading(String title, int bgColorRes, int titleColorRes) {
        loadingDialog = new TitleBar(this, title, bgColorRes, titleColorRes);
        // The bar is 48dp high: at density 3, (int)(48*3) gives 144px.
        root.addView(loadingDialog, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (48 * getResources().getDisplayMetrics().density)));
    }

    /**
     * true lets a drag from the left edge close the screen.
     */
    protected void setSlidingEnabled(boolean enabled) {
        if (enabled) {
            // Each call with true attaches another SlidingLayout; false does nothing.
            new SlidingLayout(this).attachToActivity(this);
        }
    }

    protected void applyStatusBarColor(int color) {
        // Window.setStatusBarColor exists from API 21 on.
        getWindow().setStatusBarColor(color);
    }

    protected void finishWithSlideAnim() {
        finish();
        // The transition is set right after finish so it applies to this close.
        overridePendingTransition(R.anim.anim_left_enter, R.anim.anim_right_exit);
    }

    protected void finishWithFade() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void navigateTo(Class<?> cls, Serializable data) {
        // The receiving screen reads the payload under the "data" key.
        startActivity(new Intent(this, cls).putExtra("data", data));
    }

    protected void navigateForResult(Class<?> cls, Serializable data, int requestCode) {
        startActivityForResult(new Intent(this, cls).putExtra("data", data), requestCode);
    }

    public void showProgress(String msg) {
        // One dialog is reused, so repeated calls change its message instead of stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void showProgress2() {
        showProgress(null);
    }

    public void hideProgress2() {
        // Does nothing before the first showProgress, since the dialog is created there.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 11 digits starting with 1.
     */
    protected boolean isValidPhone(String phone) {
        // matches needs the whole string to match: "12345678901" passes, while "1234567890" (10
        // digits) and "22345678901" fail.
        return phone != null && phone.matches("1\\d{10}");
    }
}
