/*
 * Connects a PayWayDialog's fields and click handler to views found under a root view, which
 * defaults to the window's decor view. The constructor fills rechargeNum, dialogConfirmPay and
 * checks, and routes clicks on dialog_zhifubao and dialog_wechat to target.onClick through
 * debouncing listeners. unbind undoes this once: it clears the fields and the listeners, and a
 * second call throws IllegalStateException.
 */
package com.teldatra.alias2.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class PayWayDialog_ViewBinding implements Unbinder {
    private PayWayDialog target;

    private View zhifubaoView;
    private View wechatView;

    @UiThread
    public PayWayDialog_ViewBinding(PayWayDialog target) {
        // Uses the decor view, so the content view must already be set; otherwise the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayWayDialog_ViewBinding(final PayWayDialog target, View source) {
        this.target = target;

        target.rechargeNum = Utils.findRequiredViewAsType(source, R.id.recharge_num, "field 'rechargeNum'", TextView.class);
        target.dialogConfirmPay = Utils.findRequiredViewAsType(source, R.id.dialog_confirm_pay, "field 'dialogConfirmPay'", TextView.class);
        View view;
        // findRequiredView throws if the id is missing. The view is kept so that unbind can remove
        // its listener.
        zhifubaoView = view = Utils.findRequiredView(source, R.id.dialog_zhifubao, "method 'onClick'");
        // DebouncingOnClickListener ignores a click that follows another one too quickly, so a
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        wechatView = view = Utils.findRequiredView(source, R.id.dialog_wechat, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // This order sets the list indexes: 0 is recharge_zhifubao_cb and 1 is recharge_wechat_cb,
        // matching the 0 and 1 used by selectWay.
        target.checks = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.recharge_zhifubao_cb, "field 'checks'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.recharge_wechat_cb, "field 'checks'", ImageView.class)
        );
    }

    @CallSuper
    @Override
    public void unbind() {
        PayWayDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call throw.
        this.target = null;

        target.rechargeNum = null;
        target.dialogConfirmPay = null;
        target.checks = null;

        zhifubaoView.setOnClickListener(null);
        zhifubaoView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
    }
}
