/*
 * Shows a full-screen, dimmed popup with three actions: close, open MyMoneyActivity, or open
 * MyInviteCodeActivity. onCreateDialog builds the window and wires each button, and outside
 * touches do not dismiss it. The money button leaves the popup open beneath the new screen, while
 * the invite button dismisses it after starting its activity. show drops an IllegalStateException
 * from the fragment transaction, so a rejected show leaves nothing on screen.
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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.home.MyInviteCodeActivity;
import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.R;

public class RechargeDialogFragment extends DialogFragment {

    private Dialog dialog;
    private ShareDialogFragment helper;

    public static RechargeDialogFragment newInstance() {
        RechargeDialogFragment fragment = new RechargeDialogFragment();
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
        dialog.setContentView(R.layout.dialog_fragment_recharge);
        // Only the buttons or the back key close the popup.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centered, MATCH_PARENT both ways and with zero decor padding, so the layout fills the
        // screen without the default dialog inset.
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0,0,0,0);
        //设置遮罩
        params.dimAmount = 0.7f;
        // A fully transparent ColorDrawable, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

        Button closeButton = dialog.findViewById(R.id.close_popup_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Dismissing the Dialog also removes the fragment, since DialogFragment listens
                // for its dialog's dismissal.
                dialog.dismiss();
            }
        });
        helper = new ShareDialogFragment();
        Button confirmButton = dialog.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // No dismiss here, so the popup is still showing when the user returns from
                // MyMoneyActivity; overridePendingTransition swaps in the app's own enter and exit
                // animations.
                Intent intent = new Intent(getActivity(), MyMoneyActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.anim_right_enter,R.anim.anim_left_exit);
            }
        });
        Button inviteButton = dialog.findViewById(R.id.go_invite_friend_btn);
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent(getActivity(), MyInviteCodeActivity.class);
                startActivity(intent);
                // Dismissed after startActivity, so the popup is gone when the user comes back.
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // An IllegalStateException from the transaction is caught and dropped; the VdsAgent
            // call runs only when super.show returned normally.
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (IllegalStateException e) {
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
