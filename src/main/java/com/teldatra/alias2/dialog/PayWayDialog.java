/*
 * A full-width payment-choice dialog anchored to the bottom of the screen, built from dialog_pay
 * with two options. ButterKnife binds its fields and the option click handler. The chosen option
 * index is kept in the static selectedWay (0 for dialog_zhifubao, 1 for dialog_wechat), for
 * callers to read when the confirm listener passed to the constructor fires. setRechargeAmount
 * needs the bound views, so it has to be called after the dialog is shown.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;

import java.util.List;

public class PayWayDialog extends Dialog {
    private Context context;
    private View.OnClickListener confirmListener;
    private boolean showDefaultCheck;
    @BindView(R.id.recharge_num)
    TextView rechargeNum;
    @BindView(R.id.dialog_confirm_pay)
    TextView dialogConfirmPay;
    @BindViews({R.id.recharge_zhifubao_cb, R.id.recharge_wechat_cb})
    List<ImageView> checks;

    /**
     * Static, so every instance shares it and it keeps the last choice after the dialog closes. It
     * is reset to 0 on create only when showDefaultCheck is true.
     */
    public static int selectedWay = 0;

    public PayWayDialog(Context context, int themeResId, boolean showDefaultCheck, View.OnClickListener confirmListener) {
        super(context, themeResId);
        this.context = context;
        this.showDefaultCheck = showDefaultCheck;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        // Must follow setContentView, because binding looks the ids up in the dialog's window;
        // until then the bound fields are null.
        ButterKnife.bind(this);

        // Only check 0 is made visible; check 1 keeps whatever visibility the layout gives it.
        if (showDefaultCheck) {
            checks.get(0).setVisibility(View.VISIBLE);
            selectedWay = 0;
        }

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.y = 0;
        window.setAttributes(wl);
        // The caller's listener fires on confirm and does not close the dialog here.
        dialogConfirmPay.setOnClickListener(confirmListener);
    }

    public void setRechargeAmount(Double recharge, Double givenNum) {
        // For example, a recharge of 6.0 displays "￥ 6.0"; the Double is joined as text with no
        // formatting.
        rechargeNum.setText("￥ " + recharge);
        if (!showDefaultCheck) {

        }
    }

    @OnClick({R.id.dialog_zhifubao, R.id.dialog_wechat})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.dialog_zhifubao:
                selectWay(0);
                break;
            case R.id.dialog_wechat:
                selectWay(1);
                break;
        }
    }

    /**
     * Hides every check whose index differs from num, then shows check num, so one mark is
     * visible. For example, selectWay(1) hides index 0, shows index 1 and sets selectedWay to 1.
     * num must be 0 or 1, since checks holds two views.
     */
    private void selectWay(int num) {
        for (int i = 0; i < 2; i++) {
            if (i != num) {
                checks.get(i).setVisibility(View.GONE);
            }
        }
        selectedWay = num;
        checks.get(num).setVisibility(View.VISIBLE);
    }
}
