/*
 * Shows a full-screen dialog from home_getmoney over a dimmed screen, as the first step of a
 * new-user sequence. A tap on the root layout sets newUser to false on the LoginEntity stored
 * under "user" through SpUtils, saves it back, and dismisses. Each time the fragment is destroyed,
 * onDestroy shows a NewUserGiftDialog through the same fragment manager, so the gift dialog
 * follows this one.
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.R;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.LoginEntity;

public class HomeGetMoneyDialog extends DialogFragment {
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
        dialog.setContentView(R.layout.home_getmoney);
        // An outside touch also closes the dialog, which still reaches onDestroy and the gift
        // dialog but skips markNewUserDone, so the stored flag stays unchanged.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        /**此处可以设置dialog高度、、或者不设置默认为 WRAP_CONTENT;*/
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        // On the 0 (none) to 1 (full) scale, 0.7f dims the screen behind the dialog strongly.
        params.dimAmount = 0.7f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);
        dialog.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                markNewUserDone();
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
     * 标记新用户流程结束
     */
    private void markNewUserDone() {
        // The user object is read and then written back under the same "user" key before dismiss,
        // so the flag is saved before the onDestroy chain starts.
        LoginEntity loginEntity = (LoginEntity) SpUtils.getObject("user");
        loginEntity.setNewUser(false);
        SpUtils.put("user", loginEntity);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (AliasClipDollApplication.lastUpdateMillis <= 1L && AliasClipDollApplication.lastUpdateMillis >= 1L) {
        }
        // 关闭后显示新人礼包弹窗
        NewUserGiftDialog newUserGiftDialog = new NewUserGiftDialog();
        // The next dialog is hosted by this fragment's manager, read while onDestroy runs. Its
        // show override catches failures, so a rejected show just leaves the gift dialog out.
        FragmentManager fragmentManager = getFragmentManager();
        newUserGiftDialog.show(fragmentManager, "");
        if (VdsAgent.isRightClass("com/wwzz/alias2/dialog/GoNewUserGiftDialog", "show",
                "(Landroid/app/FragmentManager;Ljava/lang/String;)V", "android/app/DialogFragment")) {
            VdsAgent.showDialogFragment(newUserGiftDialog, fragmentManager, "");
        }
    }


}
