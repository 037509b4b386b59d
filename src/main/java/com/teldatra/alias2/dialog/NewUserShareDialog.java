/*
 * A dialog from dialog_fragment_new_user_share with one button, rootbt, whose click is reported to
 * a ShareButtonListener with isOk true and does not close the dialog. The context must be a
 * GameTXActivity, because dismiss casts it and calls notifyEndPlay after closing the window.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.R;

public class NewUserShareDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private Button rootButton;
    private ShareButtonListener listener;

    public NewUserShareDialog(Context context, int theme, ShareButtonListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    public NewUserShareDialog setMessage(String text) {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fragment_new_user_share);
        // Outside touches are ignored; cancelling with back goes through Dialog.dismiss, so it
        // also reaches notifyEndPlay.
        setCanceledOnTouchOutside(false);
        initButton();
    }

    private void initButton() {
        rootButton = findViewById(R.id.rootbt);
        rootButton.setOnClickListener(this);
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.rootbt:
                // The dialog stays open here, so the listener has to dismiss it.
                if (listener != null) {
                    listener.onButtonClick(this, true);
                }
                break;
        }
    }

    public interface ShareButtonListener {


        void onButtonClick(Dialog commonDialog, boolean isOk);

    }


    @Override
    public void dismiss() {
        // super.dismiss runs first, so the activity is notified after the dialog has started
        // closing.
        super.dismiss();
        if (context != null) {
            ((GameTXActivity) context).notifyEndPlay();
        }
    }

}
