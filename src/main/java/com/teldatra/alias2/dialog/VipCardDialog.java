/*
 * Displays a full-screen week or month membership card chosen from periodName, with a confirm
 * image whose taps go to the caller's ConfirmListener. onCreate stretches the window to fill the
 * screen with a transparent background and 0.7 dimming, inflates the layout, then lets setupCard
 * record the period as 0 for week or 1 for anything else. receiveCoin is a separate call that
 * requests the coin reward. On status 0 or 1 it closes this dialog and shows
 * VipMoneyGetTipsFragment with the same period code, through the FragmentManager passed to
 * setFragmentManager.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.Status;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;

import io.reactivex.functions.Consumer;

public class VipCardDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private String periodName;
    private ConfirmListener listener;
    FrameLayout typeLayout;
    ImageView sureView;
    private FragmentManager fragmentManager;
    /**
     * Period code 0 for week and 1 for month, set in setupCard and passed to
     * VipMoneyGetTipsFragment as its type argument.
     */
    public int selectedPeriod;

    public VipCardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public VipCardDialog(Context context, int themeResId, String periodName) {
        super(context, themeResId);
        this.context = context;
        this.periodName = periodName;
    }

    /**
     * onClick calls listener without a check, so a dialog built with another constructor needs
     * setup() before the confirm image can be tapped.
     */
    public VipCardDialog(Context context, int themeResId, String periodName, ConfirmListener listener) {
        super(context, themeResId);
        this.context = context;
        this.periodName = periodName;
        this.listener = listener;
    }

    protected VipCardDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }
    /**
     * setupCard reads periodName during onCreate, so give it here or through a constructor before
     * show().
     */
    public VipCardDialog setup(Context context, String periodName, ConfirmListener listener){
        this.periodName = periodName;
        this.context = context;
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //去掉Dialog顶部默认的padding
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp.dimAmount=0.7f;
        //设置Dialog背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(lp);
        //设置Dialog布局
        setContentView(R.layout.vipcat_dialog);
        typeLayout = findViewById(R.id.Rl_type);
        sureView = findViewById(R.id.Iv_sure);
        setCanceledOnTouchOutside(true);
        setupCard();
    }

    private void setupCard() {
        // equalsIgnoreCase lets "WEEK" or "Week" select the week card. Every other value, "month"
        // included, takes the month branch.
        if (periodName.equalsIgnoreCase("week")){
            //周会员
            selectedPeriod = 0;
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.weekcard));
        }else {
            //月会员
            selectedPeriod = 1;
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.monthcard));
        }
        sureView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Passes the tapped view to the listener; the dialog does not close itself here.
        listener.onConfirm(view);
    }
    public interface ConfirmListener{
        @Instrumented
        void onConfirm(View view);
    }

    public void receiveCoin(){
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getReceiveCoin()).subscribe(new Consumer<Status>() {
            @Override
            public void accept(Status status) throws Exception {
                // Statuses 0 and 1 both take the success path. Any other status leaves this dialog
                // open with no message.
                if (status.getStatus() == 0 || status.getStatus() == 1) {
                    dismiss();
                    // isSuccess is passed as true, so the fragment chooses between the week and
                    // month success backgrounds by selectedPeriod alone.
                    VipMoneyGetTipsFragment tipsFragment = VipMoneyGetTipsFragment.newInstance(true, selectedPeriod);
                    // fragmentManager must have been set through setFragmentManager before the
                    // response arrives.
                    FragmentManager manager = fragmentManager;
                    tipsFragment.show(manager,"111");
                    if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/VipMoneyGetTipsFragment", "show",
                            "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
                        VdsAgent.showDialogFragment((DialogFragment) tipsFragment, manager, "111");
                    }
                }
            }
        });
    }

    /**
     * Stores the manager that receiveCoin uses to show the tips fragment and returns this for
     * chaining.
     */
    public VipCardDialog setFragmentManager(FragmentManager manager){
        fragmentManager = manager;
        return this;
    }
}
