/*
 * Shows a bottom-anchored, full-width input dialog for sending a danmaku message, hosted by an
 * activity that must implement GameTXMessageView. onCreateDialog builds the window, wires the send
 * button and schedules the soft keyboard through a Handler that onDestroy clears. Tapping send
 * passes non-empty text to the activity's sendDanmaku and then dismisses the dialog; empty text
 * only shows a toast. getInstance hands out one lazily created, statically held instance.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.MVP.gametx.view.GameTXMessageView;
import com.teldatra.alias2.R;
import com.xiyoukeji.common.util.ToastUtil;

public class DanmakuDialogFragment extends DialogFragment{

    /**
     * Shared instance returned by getInstance; once created it stays set, so every later call
     * reuses the same fragment.
     */
    public static DanmakuDialogFragment instance;

    private Dialog dialog;
    private GameTXMessageView callback;

    private Handler handler;

    public static DanmakuDialogFragment getInstance(){
        if(instance == null){
            instance = new DanmakuDialogFragment();
        }
        return instance;
    }
    public DanmakuDialogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Fails at attach time because onCreateDialog later casts the activity to
        // GameTXMessageView for the send callback; the check runs before super.onAttach.
        if (!(getActivity() instanceof GameTXMessageView)) {
            throw new IllegalStateException("DialogFragment 所在的 activity 必须实现 DialogFragmentDataCallback 接口");
        }
        super.onAttach(context);
    }

    EditText commentInput;
    TextView sendButton;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(),R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_fragment_danmaku);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // The cast is valid here because onAttach has already rejected any activity of another
        // type.
        callback = (GameTXMessageView) getActivity();
        commentInput = dialog.findViewById(R.id.comment_et);
        sendButton = dialog.findViewById(R.id.comment_btn);
        sendButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                String content = commentInput.getText().toString();
                // TextUtils.isEmpty treats only a zero-length string as empty, so whitespace-only
                // text is still sent.
                if(TextUtils.isEmpty(content)){
                    ToastUtil.show("内容不能为空");
                }else {
                    callback.sendDanmaku(content);
                    dismiss();
                }
            }
        });
        // Bound to the looper of the thread running onCreateDialog; showKeyboard posts to it, so
        // it must exist before that call.
        handler = new Handler();
         showKeyboard();
        return dialog;
    }

    private void showKeyboard(){
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        // Focus is taken at once, but the keyboard request is posted 100 ms later so the dialog
        // window is showing when showSoftInput runs; flag 0 asks for no special show mode.
        commentInput.requestFocus();
        //延迟弹出输入框
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.  INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(commentInput, 0);
            }
        },100);
    }

    @Override
    public void onDestroy() {
        // Drop the pending keyboard request
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from the transaction, such as one after the activity saved its
        // state, is swallowed and the dialog simply does not appear; VdsAgent is notified only
        // when super.show returns normally.
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Skips the dismissal while the activity is finishing, leaving the dialog to go away with
        // it.
        if (!getActivity().isFinishing()) {
            super.dismissAllowingStateLoss();
        }
    }
}
