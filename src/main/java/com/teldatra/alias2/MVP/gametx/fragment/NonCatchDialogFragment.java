/*
 * Shows a full-screen, dimmed dialog with a ten-second countdown. The dialog is built in
 * onCreateDialog, and the timer that drives the countdown is started in onResume. Closing,
 * declining, or letting the timer run out calls notifyEndPlay on the host, which must be a
 * GameTXActivity. The "one more time" button instead calls onFinished on the host as a
 * GameTXStateView. onDestroy cancels the timer so it cannot end play afterwards.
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
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.MVP.gametx.view.GameTXStateView;
import com.teldatra.alias2.R;

public class NonCatchDialogFragment extends DialogFragment {
    private boolean hasLimit = false;
    /**
     * Attaches an empty arguments bundle. No values travel through it, so setConfig is the only
     * way to hand the fragment its flag and tip.
     */
    public static NonCatchDialogFragment newInstance() {
        NonCatchDialogFragment fragment = new NonCatchDialogFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The Dialog made in onCreateDialog. The close button dismisses it directly, while the other
     * buttons and the timer dismiss through the fragment.
     */
    private Dialog dialog;
    private TextView counterText;
    private CountDownTimer countDownTimer;
    private String tip = "";

    public NonCatchDialogFragment() {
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
        // Built on the host activity. The no-title feature has to be requested before
        // setContentView, since Android rejects window features once content is set.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_non_catch);
        dialog.setCanceledOnTouchOutside(false);

        // Fills the screen with zero decor padding, a 0.7 dim behind it and a transparent window
        // background, so only the layout's own drawing shows. The edited params take effect
        // through setAttributes at the end.
        Window popupWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = popupWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ActionBar.LayoutParams.MATCH_PARENT;
        layoutParams.height = ActionBar.LayoutParams.MATCH_PARENT;
        popupWindow.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.dimAmount = 0.7f;
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAttributes(layoutParams);

        dialog.findViewById(R.id.close_popup_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Casts the host without a check, so a host that is not a GameTXActivity fails
                // here with ClassCastException.
                GameTXActivity gameTXActivity = (GameTXActivity) getActivity();
                gameTXActivity.notifyEndPlay();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.no_any_more_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GameTXActivity gameTXActivity = (GameTXActivity) getActivity();
                gameTXActivity.notifyEndPlay();
                dismiss();
            }
        });
        dialog.findViewById(R.id.one_more_time_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A host that does not implement GameTXStateView makes this tap throw instead of
                // closing the dialog.
                if (!(getActivity() instanceof GameTXStateView)) {
                    throw new IllegalArgumentException("父activity必须实现OneMoreTimeCallBack");
                }
                ((GameTXStateView) getActivity()).onFinished();
                dismiss();
            }
        });
        // onTick writes into this view, and the dialog already exists by the time onResume starts
        // the timer.
        counterText = dialog.findViewById(R.id.non_catch_counter_timer);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 10 000 ms with 1 000 ms ticks. Integer division truncates, so 9 600 ms left shows
        // "9s". A timer left from an earlier resume is cancelled first, so only one ends play.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                counterText.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Runs after the full 10 000 ms, so the host must still be a GameTXActivity at
                // that moment.
                GameTXActivity gameTXActivity = (GameTXActivity) getActivity();
                gameTXActivity.notifyEndPlay();
                dismiss();
            }
        };
        countDownTimer.start();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending onFinish from calling into the activity after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // If super.show throws IllegalStateException, such as after the activity has saved its
        // state, the dialog is not shown and the VdsAgent call is skipped.
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Stores both values only in fields, not in the arguments, so they are lost if the fragment is
     * recreated.
     */
    public void setConfig(boolean hasLimit, String tip) {
        this.hasLimit = hasLimit;
        this.tip = tip;
    }

}
