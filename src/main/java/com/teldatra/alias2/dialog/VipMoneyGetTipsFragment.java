/*
 * Shows a full-screen tips dialog after a membership coin claim, with a background picked from two
 * arguments: a success flag and a period code. newInstance packs them into the argument Bundle,
 * which the framework keeps if the fragment is recreated. onCreateDialog reads them back to build
 * a plain, title-less Dialog with a transparent, dimmed window. The confirm button and outside
 * touches both close it, and show swallows IllegalStateException instead of letting it propagate.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;

public class VipMoneyGetTipsFragment extends DialogFragment {

    private Dialog dialog;
    private Button confirmButton;
    private LinearLayout rootLayout;

    /**
     * Values go into the arguments Bundle rather than fields so that onCreateDialog can still read
     * them after the system recreates the fragment.
     */
    public static VipMoneyGetTipsFragment newInstance(boolean isSuccess, int peroid){
        VipMoneyGetTipsFragment fragment = new VipMoneyGetTipsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSuccess", isSuccess);
        bundle.putInt("type", peroid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is kept in a field so the confirm listener can dismiss it.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_vip_money_get_tips);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        //设置dialog显示位置
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        wlp.dimAmount = 0.7f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(wlp);
        confirmButton = dialog.findViewById(R.id.confirm);
        rootLayout = dialog.findViewById(R.id.root);
        // A period of 0 selects the week background and any other value the month one. When
        // isSuccess is false, the period is not used.
        int peroid = getArguments().getInt("type");
        if (getArguments().getBoolean("isSuccess")) {
            if (peroid == 0) {
                //周卡
                rootLayout.setBackgroundResource(R.mipmap.success_pic_bg_week);
            } else {
                //月卡
                rootLayout.setBackgroundResource(R.mipmap.success_pic_bg_month);
            }
        }else {
            rootLayout.setBackgroundResource(R.mipmap.bg_vip_get_money_fail);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 忽略显示时抛出的 IllegalStateException
     * @param manager
     * @param tag
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // If super.show throws, VdsAgent.showDialogFragment is skipped as well and the dialog is
        // not shown.
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        }catch (IllegalStateException e){

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
