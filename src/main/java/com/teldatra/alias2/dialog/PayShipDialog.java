/*
 * A two-button dialog from dialog_payship. Its title, message and button labels are stored in
 * fields and written to the views once, when onCreate runs on the first show. Callers chain the
 * setters before showing and learn the choice through a PayShipButtonListener. Cancel reports
 * false and dismisses. Submit reports true and leaves the dialog open for the listener to close.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;

public class PayShipDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView contentView;
    private TextView submitView, cancelView;
    private String titleText;
    private String content;
    private String submitText;
    private String cancelText;
    private PayShipButtonListener listener;

    public PayShipDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PayShipDialog(Context context, int theme, String content) {
        super(context, theme);
        this.context = context;
        this.content = content;
    }

    /**
     * This constructor takes no message, so content stays null and the message view is left empty.
     */
    public PayShipDialog(Context context, int theme, PayShipButtonListener listener) {
        super(context, theme);
        this.context = context;
        this.listener = listener;
    }

    protected PayShipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Only stores the title; it reaches the view in initViews, so set it before the dialog is
     * first shown.
     */
    public PayShipDialog setTitle(String title) {
        titleText = title;
        return this;
    }

    public PayShipDialog setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public PayShipDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payship);
        // An outside touch does not close the dialog; a button press or the back key does.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        cancelView = findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        contentView.setText(content);
        // A null or empty label keeps the layout's text, so only non-empty values replace it.
        if (!TextUtils.isEmpty(submitText)) {
            submitView.setText(submitText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.onButtonClick(this, false);
                }
                // The listener is told first and the dialog is closed afterwards. Without a
                // listener, cancel still closes the dialog.
                this.dismiss();
                break;
            // Submit never dismisses here, so with no listener a tap on submit has no visible
            // effect.
            case R.id.submit:
                if (listener != null) {
                    listener.onButtonClick(this, true);
                }
                break;
        }
    }

    /**
     * isOk tells submit (true) from cancel (false); commonDialog is the PayShipDialog that was
     * clicked.
     */
    public interface PayShipButtonListener {
        void onButtonClick(Dialog commonDialog, boolean isOk);
    }
}
