/*
 * Shows a seven-slot sign-in dialog. The day string given to a constructor decides how many slots
 * are drawn in their selected state when the view is built, and tapping the go button sends the
 * sign-in request. setupViews runs from onCreate, so day has to be set before the dialog is first
 * shown. The request runs on an IO thread and its result comes back on the main thread. A success
 * or a server refusal shows a toast and closes the dialog, while a stream error only shows a toast
 * and leaves it open. The back key and outside touches cannot close it.
 */
package com.teldatra.alias2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.teldatra.alias2.R;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.service.LoginService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SignDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private String message;
    private ImageView signGoView;
    private ImageView signOneView;
    private ImageView signTwoView;
    private ImageView signThreeView;
    private ImageView signFourView;
    private ImageView signFiveView;
    private ImageView signSixView;
    private ImageView signSevenView;
    private SignResultListener callback;

    /**
     * Count of days already signed, as a string "0" through "7", read by setupViews during
     * onCreate; any other string matches no case and leaves every slot as the layout draws it.
     */
    private String day;

    public SignDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the day string that setupViews switches on once the dialog is created.
     */
    public SignDialog(Context context, int theme, String day) {
        super(context, theme);
        this.context = context;
        this.day = day;
    }

    /**
     * Also stores the SignResultListener in callback, alongside the day string.
     */
    public SignDialog(Context context, int theme, String day, SignResultListener callback) {
        super(context, theme);
        this.context = context;
        this.day = day;
        this.callback = callback;
    }

    protected SignDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public SignDialog setMessage(String message) {
        this.message = message;
        return this;
    }
    /**
     * Overloads Dialog.setTitle(CharSequence) rather than overriding it: a String argument binds
     * here and only returns this, with no title set.
     */
    public SignDialog setTitle(String title) {
        return this;
    }
    public SignDialog setContent(String content) {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_signmoney);
        setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the key so back cannot dismiss the dialog;
        // every other key returns false and gets the default handling.
        setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        setupViews();
    }


    /**
     * Binds the eight image views and marks slots cumulatively. For example, day "3" switches
     * slots one to three to their _sel images and leaves four to seven untouched. Only the go
     * button gets a click listener.
     */
    private void setupViews() {
        signOneView = findViewById(R.id.sign_one);
        signTwoView = findViewById(R.id.sign_two);
        signThreeView = findViewById(R.id.sign_three);
        signFiveView = findViewById(R.id.sign_five);
        signSixView = findViewById(R.id.sign_six);
        signFourView = findViewById(R.id.sign_four);
        signSevenView = findViewById(R.id.sign_seven);
        signGoView = findViewById(R.id.sign_go);
        signGoView.setOnClickListener(this);
        switch (day){
            case "0":
                break;
            case "1":
                signOneView.setImageResource(R.mipmap.one_sel);
                break;
            case "2":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                break;
            case "3":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                signThreeView.setImageResource(R.mipmap.three_sel);
                break;
            case "4":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                signThreeView.setImageResource(R.mipmap.three_sel);
                signFourView.setImageResource(R.mipmap.four_sel);
                break;
            case "5":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                signThreeView.setImageResource(R.mipmap.three_sel);
                signFourView.setImageResource(R.mipmap.four_sel);
                signFiveView.setImageResource(R.mipmap.five_sel);
                break;
            case "6":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                signThreeView.setImageResource(R.mipmap.three_sel);
                signFourView.setImageResource(R.mipmap.four_sel);
                signFiveView.setImageResource(R.mipmap.five_sel);
                signSixView.setImageResource(R.mipmap.six_sel);
                break;
            case "7":
                signOneView.setImageResource(R.mipmap.one_sel);
                signTwoView.setImageResource(R.mipmap.two_sel);
                signThreeView.setImageResource(R.mipmap.three_sel);
                signFourView.setImageResource(R.mipmap.four_sel);
                signFiveView.setImageResource(R.mipmap.five_sel);
                signSixView.setImageResource(R.mipmap.six_sel);
                signSevenView.setImageResource(R.mipmap.seven_sel);
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case R.id.sign_go:

                // A service client is built on each tap. subscribeOn(io) keeps the network call
                // off the UI thread, and observeOn(mainThread) lets both callbacks change views
                // and call dismiss.
                ServiceFactory.ApiClient.create(LoginService.class).signIin()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<ResponseBean>() {
                            @Override
                            public void accept(ResponseBean responseBean) throws Exception {
                                // Only state "0" counts as success, which switches the go image to
                                // btn_lq_nor before closing. Any other state shows the server's
                                // message instead, and the dialog closes either way.
                                if (responseBean.getState().equals("0")) {
                                    ToastUtil.show("签到成功，获得金币");
                                    signGoView.setImageResource(R.mipmap.btn_lq_nor);
                                    dismiss();
                                }else {
                                    // Concatenating with "" turns a null message into the text
                                    // "null" instead of passing null to the toast.
                                    ToastUtil.show("" + responseBean.getMsg());
                                    dismiss();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors only show a toast, so the dialog stays open and the go
                                // button can be tapped again.
                                ToastUtil.show("" + throwable.getMessage());
                            }
                        });
                break;
        }
    }

    public interface SignResultListener {
        void onResult(Dialog dialog, boolean isSuccess);
    }
}
