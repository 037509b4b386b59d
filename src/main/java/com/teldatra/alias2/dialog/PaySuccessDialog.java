/*
 * A dialog from dialog_paysuccess that shows the message given to its constructor in the
 * Tv_content view and closes on a touch outside. The text is copied to the view once, in onCreate,
 * on the first show.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;

public class PaySuccessDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView contentView;
    private String title;
    private String content;

    public PaySuccessDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The content given here is what initViews later writes to Tv_content.
     */
    public PaySuccessDialog(Context context, String content) {
        super(context);
        this.context = context;
        this.content = content;
    }



    public PaySuccessDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_paysuccess);
        // Unlike the confirm dialogs, a touch outside closes this one.
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.Tv_content);
        // With the one-argument constructor content is null, and setText(null) leaves the view
        // empty.
        contentView.setText(content);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
    }


    public interface PaySuccessButtonListener {
        void onButtonClick(Dialog commonDialog, boolean isOk);
    }
}
