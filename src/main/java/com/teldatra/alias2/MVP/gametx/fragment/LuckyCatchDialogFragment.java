/*
 * Shows a full-screen, dimmed result popup after a catch, offering to close, to go on to order
 * entry for the caught dolls, or to decline. The caller supplies the dolls through setCaughtDolls;
 * the address button then forwards them to OrderConfirmActivity as a parcelable list, or shows a
 * toast when there are none. Touches outside the content do not close it, so the buttons or the
 * back key are the way out.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.dolltome.OrderConfirmActivity;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.MyDollEntity;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LuckyCatchDialogFragment extends DialogFragment {


    /**
     * Set by setCaughtDolls; null or empty means nothing was caught. It is read only when the
     * address button is tapped, so it may be set after the dialog is shown.
     */
    private List<MyDollEntity> caughtDolls;
    private Dialog dialog;
    private TextView countText;
    private CountDownTimer countdownTimer;

    public LuckyCatchDialogFragment(){

    }

    public static LuckyCatchDialogFragment newInstance() {
        LuckyCatchDialogFragment fragment = new LuckyCatchDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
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
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_lucky_catch);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centered, MATCH_PARENT in both directions, zero decor padding and a transparent window
        // background let the layout cover the whole screen without the default dialog frame or
        // inset.
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0,0,0,0);
        //设置遮罩
        params.dimAmount = 0.7f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

        Button closeButton = dialog.findViewById(R.id.close_popup_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing the Dialog directly also removes the fragment, because DialogFragment
                // listens for its dialog's dismissal.
                dialog.dismiss();
            }
        });
        Button writeAddressBtn = dialog.findViewById(R.id.write_address_btn);
        writeAddressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Null and empty lists both take the toast branch.
                if(caughtDolls != null && caughtDolls.size() != 0){
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    // The cast requires the list passed to setCaughtDolls to be an ArrayList; any
                    // other List type throws ClassCastException here.
                    intent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) caughtDolls);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.anim_right_enter,R.anim.anim_left_exit);
                }else {
                    ToastUtil.show("没有抓中娃娃");
                }
                // Runs after both branches, so the popup closes whether or not the order screen
                // opened.
                dismiss();
            }
        });
        Button noAnyMoreButton = dialog.findViewById(R.id.no_any_more_btn);
        noAnyMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
        return dialog;
    }

    public void setCaughtDolls(List<MyDollEntity> caughtDolls) {
        this.caughtDolls = caughtDolls;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException from the transaction is swallowed and leaves the dialog
            // unshown; the VdsAgent notification follows only a successful show.
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (IllegalStateException e) {
        }
    }
}
