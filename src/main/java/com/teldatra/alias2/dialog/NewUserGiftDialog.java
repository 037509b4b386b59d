/*
 * Shows a full-screen dialog from go_new_user_gift_dialog, the one HomeGetMoneyDialog opens when
 * it is destroyed, and leads on to NewUserGiftActivity. Closing the dialog destroys the fragment,
 * and onDestroy then starts that activity from the host, subject to the host-state check there.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.login.NewUserGiftActivity;
import com.teldatra.alias2.R;

public class NewUserGiftDialog extends DialogFragment {
    private Dialog dialog;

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
        dialog.setContentView(R.layout.go_new_user_gift_dialog);
        // Unlike HomeGetMoneyDialog, an outside touch does not close this dialog, so the tap on
        // rootLayout is the on-screen way to move on.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        /**此处可以设置dialog高度、、或者不设置默认为 WRAP_CONTENT;*/
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.dimAmount = 0.7f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        View goNewUserGift = dialog.findViewById(R.id.rootLayout);
        goNewUserGift.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                close();
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (Exception e) {
        }
    }

    /**
     * Dismissing removes the fragment, which then runs onDestroy and the navigation it holds.
     */
    private void close() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        //跳转到  领取新人礼包页面
        Intent intent = new Intent(getActivity(), NewUserGiftActivity.class);
        // Only when the dialog is closed: not when the host is recreated or finishing.
        if (!getActivity().isChangingConfigurations() && !getActivity().isFinishing()) {
            // This runs before super.onDestroy, while the fragment is still attached to its
            // activity, which Fragment.startActivity requires.
            startActivity(intent);
        }

        super.onDestroy();
    }
}
