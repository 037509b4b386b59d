/*
 * Holds the title, subtitle, content, text and listener for a warning dialog on the dialog_warn
 * layout, which onCreate inflates with outside touches allowed to cancel. Setters return this so
 * calls can be chained before show(). Clicks that reach onClick are handed to VdsAgent.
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

public class WarnDialog extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private String title;
    private TextView contentView;
    private String content;
    private WarnListener listener;
    private Context context;
    private String text;
    private TextView subtitleView;
    private TextView cancelView;
    private String subtitle;

    public WarnDialog(Context context) {
        super(context);
        this.context = context;
    }

    public WarnDialog(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
    }

    /**
     * Also stores the WarnListener in listener, alongside the text.
     */
    public WarnDialog(Context context, int themeResId, String text, WarnListener listener) {
        super(context, themeResId);
        this.context = context;
        this.text = text;
        this.listener = listener;
    }

    protected WarnDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it. A String argument binds
     * here and only stores the field, while a CharSequence that is not a String still goes to the
     * framework title.
     */
    public WarnDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    public WarnDialog setContent(String content) {
        this.content = content;
        return this;
    }
    public WarnDialog setSubtitle(String subtitle){
        this.subtitle = subtitle;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_warn);
        setCanceledOnTouchOutside(true);
        initViews();

    }

    private void initViews() {
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
    }

    public interface WarnListener{
        void onResult(Dialog dialog, boolean isConfirmed);
    }
}
