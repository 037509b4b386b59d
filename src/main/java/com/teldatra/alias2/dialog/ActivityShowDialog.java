/*
 * Shows a full-screen, borderless, transparent dialog built from dialog_fragment_activity_show,
 * hosted in a DialogFragment so the fragment manager owns its lifecycle. newInstance creates the
 * fragment with an empty arguments bundle. onCreateDialog builds the Dialog, removes the title,
 * sizes the window to the whole screen with no dim, and closes it on a tap on the root layout or
 * outside it. show wraps the platform show call, passes the event to VdsAgent, and swallows any
 * exception.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;

/**
 * @title 活动
 */

public class ActivityShowDialog extends DialogFragment {
    private static final String TAG = "ShowActivityFragment";
    private Dialog dialog;
    MediaPlayer mediaPlayer;


    public ActivityShowDialog() {

    }

    /**
     * Attaches an empty Bundle so getArguments returns a non-null bundle later, though nothing is
     * put in it.
     */
    public static ActivityShowDialog newInstance() {
        ActivityShowDialog fragment = new ActivityShowDialog();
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
        // getActivity supplies the window context, so this only works while the fragment is
        // attached.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_activity_show);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        /**此处可以设置dialog高度、、或者不设置默认为 WRAP_CONTENT;*/
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Zeroing the decor padding lets the MATCH_PARENT size reach the screen edges instead of
        // keeping the theme's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 0.0f leaves the activity behind the dialog undimmed.
        params.dimAmount = 0.0f;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The edits to params take effect on the window only when they are set back here, so this
        // must come after them.
        window.setAttributes(params);

        dialog.findViewById(R.id.rootLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing, such as a show after the host saved its state, is caught and
        // ignored, so the dialog simply does not appear.
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (Exception e) {
        }
    }


}
