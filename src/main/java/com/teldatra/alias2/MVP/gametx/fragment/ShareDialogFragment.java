/*
 * Shows a share sheet whose four buttons send an invite link through ShareHelper. The targets are
 * WeChat friends, the WeChat timeline, QQ friends and Qzone. onCreateDialog builds the window,
 * reads the stored invite code once and creates the WeChat API object that both WeChat buttons
 * share; the QQ buttons pass the activity instead. The sheet closes on its cancel button, on an
 * outside tap, or when the fragment pauses.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.app.ActionBar;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldatra.alias2.R;
import com.teldatra.alias2.utils.ShareHelper;
import com.teldatra.alias2.util.SpUtils;

public class ShareDialogFragment extends DialogFragment {
    private Dialog dialog;

    private TextView wxFriendTv;
    private TextView wxSpaceTv;
    private TextView qqFriendTv;
    private TextView qqSpaceTv;
    /**
     * Created on each onCreateDialog call and used by both WeChat listeners.
     */
    private IWXAPI wxApi;

    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public ShareDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_layout_share);
        // A tap outside closes this sheet.
        dialog.setCanceledOnTouchOutside(true);

        // Full width and height, zero decor padding, a 0.7 dim and a transparent background. The
        // params take effect through setAttributes.
        Window popupWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = popupWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        layoutParams.height = ActionBar.LayoutParams.MATCH_PARENT;
        popupWindow.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.dimAmount = 0.7f;
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAttributes(layoutParams);


        // The false argument turns off the SDK's signature check.
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        // Read once and captured by all four listeners, so a code stored after the dialog is built
        // is not used until the dialog is rebuilt. Each link is the share page URL, a question
        // mark, then the code: code AB12 gives share.html?AB12.
        final String inviteCode = SpUtils.getString("myInviteCode");
        qqFriendTv = dialog.findViewById(R.id.qq_friend);
        qqSpaceTv = dialog.findViewById(R.id.qq_space);
        wxFriendTv = dialog.findViewById(R.id.wx_friend);
        wxSpaceTv = dialog.findViewById(R.id.wx_space);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Dismisses the Dialog itself rather than going through the fragment.
                dialog.dismiss();
            }
        });
        wxSpaceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Title and thumbnail come from string resources, and each tap creates a new
                // ShareHelper.
                new ShareHelper().shareToWxTimeline(getActivity(), wxApi, "https://api.example/doll/share.html?" + inviteCode
                        , getString(R.string.share_title), getString(R.string.share_thumb));
            }
        });
        wxFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new ShareHelper().shareToWxFriend(getActivity(), wxApi, "https://api.example/doll/share.html?" + inviteCode
                        , getString(R.string.share_title), getString(R.string.share_thumb));
            }
        });
        qqSpaceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The QQ helpers take the activity in both of their first two arguments where the
                // WeChat calls take wxApi.
                new ShareHelper().shareToQzone(getActivity(), getActivity(), "https://api.example/doll/share.html?" + inviteCode
                        , getString(R.string.share_title), getString(R.string.share_thumb));
            }
        });
        qqFriendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                new ShareHelper().shareToQQFriend(getActivity(), getActivity(), "https://api.example/doll/share.html?" + inviteCode
                        , getString(R.string.share_title), getString(R.string.share_thumb));
            }
        });
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing on pause means the sheet is gone when the user returns, for example after
        // another app came to the front.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // IllegalStateException from super.show, such as after the activity has saved its state,
        // is swallowed. The dialog is then not shown and the VdsAgent call is skipped.
        try {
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
