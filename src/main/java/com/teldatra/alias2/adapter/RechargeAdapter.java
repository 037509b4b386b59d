/*
 * Binds recharge offers into list rows and drives the payment flow behind each row. Tapping a
 * row's pay layout logs an analytics event and opens a PayWayDialog. The dialog's button reads the
 * static PayWayDialog.selectedWay, requests an order from the backend (0 for Alipay, 1 for WeChat
 * Pay) and passes the response to the matching payment SDK. Alipay reports back through the
 * handler, which on success reloads the MyMoneyActivity presenter data and re-checks the user
 * level. Prices are integers in hundredths of the shown currency value, and the context must be a
 * MyMoneyActivity that is also a BaseActivity.
 */
package com.teldatra.alias2.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.teldatra.alias2.AliasClipDollApplication;
import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.constant.OrderType;
import com.teldatra.alias2.constant.UserLevel;
import com.teldatra.alias2.dialog.PayWayDialog;
import com.teldatra.alias2.dialog.PaySuccessDialog;
import com.teldatra.alias2.util.AlipayResult;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.RechargeEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.UserLevelEntity;
import com.teldatra.api.bean.WXPayEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.RechargeSeivice;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;

import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RechargeAdapter extends BaseQuickAdapter {
    /**
     * Replaced on every showPayDialog call; the dialog's click handler dismisses whichever
     * instance is current.
     */
    PayWayDialog payWayDialog;
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_UNUSED = 2;
    /**
     * Compared with the vipType passed to showPayDialog; any other value, including the empty
     * string used by list rows, leaves the order type empty.
     */
    public String weekType = "WEEk";
    public String monthType = "MONTH";

    public RechargeAdapter(@Nullable List data) {
        super(R.layout.item_my_money, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RechargeEntity) item);
    }

    /**
     * Fetches the user's level and caches the non-empty fields in SpUtils before deciding whether
     * to show the VIP dialog.
     */
    public void checkUserLevel() {
        RxUtils.wrapRestCall(ServiceFactory
                .ApiClient
                .create(UserService.class)
                .getUserLevel())
                .subscribe(new Consumer<UserLevelEntity>() {
                    @Override
                    public void accept(UserLevelEntity levelEntity) throws Exception {

                        if (!TextUtils.isEmpty(levelEntity.getUserLevel())) {
                            SpUtils.putString("USER_LEVEL", levelEntity.getUserLevel());
                        }

                        if (!TextUtils.isEmpty(levelEntity.getUserTransport())) {
                            SpUtils.putString("USER_TRANSPORT",levelEntity.getUserTransport());
                        }

                        // Reads the cached value, not the response, so a level saved earlier still
                        // shows the dialog when the response's level is empty.
                        if (SpUtils.getString("USER_LEVEL").equals(UserLevel.HIGH_USER.toString())) {
                            PaySuccessDialog paySuccessDialog =
                                    new PaySuccessDialog(mContext, "WaWaZZVip");
                            paySuccessDialog.show();
                        }
                    }
                });
    }

    protected void bindItem(BaseViewHolder helper, RechargeEntity entity) {
        String agio = AliasClipDollApplication.instance.formatTenths(entity.getCoins());
        // Floating division keeps the fraction: a price of 650 gives 6.5, so the button reads
        // "¥6.5".
        Double val = entity.getPrice()/100.0;
        String price = AliasClipDollApplication.instance.formatTenths(entity.getPrice());
        String d = val.toString();
        // Coins and price are on the same scale, so their difference is the bonus shown in the
        // "赠送" text.
        String more = AliasClipDollApplication.instance.formatTenths(entity.getCoins()-entity.getPrice());
        ((MyMoneyActivity)mContext).presenter.loadRecharge();
        // Week and month cards hide the pay layout and skip the text setup; other items show it
        // again, since a holder may be reused. The click listener below is still attached.
        if (entity.getMessage().equals("周卡")||entity.getMessage().equals("月卡")){
            helper.setVisible(R.id.recharge_pay_layout,false)
                    ;
        }else {
            helper.setVisible(R.id.recharge_pay_layout,true)
                    .setText(R.id.recharge_coins, price+"币")
                    .setText(R.id.recharge_msg, "充" + d + "得" + agio+"币")
                    .setText(R.id.recharge_money_btn, "¥" + d)
                    .setText(R.id.recharge_more, "赠送"+more+"金币")
            ;
        }
        // vipType is empty here, so the order is a plain recharge and not a week or month card.
        helper.setOnClickListener(R.id.recharge_pay_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getPrice is an integer type, this division truncates: 650 is logged as "6".
                MobclickAgent.onEvent(mContext,"user_recharge_click",""+entity.getPrice()/100);
                showPayDialog(entity.getPrice(),"");
            }
        });
    }

    /**
     * amount is in hundredths; vipType selects a week or month VIP order type, otherwise the order
     * type is sent empty.
     */
    public void showPayDialog(final long amount ,final String vipType) {
        Double val = amount/100.0;
        payWayDialog = new PayWayDialog(mContext, R.style.recharge_pay_dialog,
                true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected way is read at click time from the dialog's static field, so it
                // reflects the last choice made in any PayWayDialog.
                if (PayWayDialog.selectedWay == 0) {
                    String orderType = "";
                    // A vipType cannot equal both constants, so these two independent checks act
                    // like the else-if used in the WeChat branch.
                    if (monthType.equals(vipType)){
                        orderType = OrderType.ALI_MONTH_VIP.toString();
                    }
                    if (weekType.equals(vipType)){
                        orderType = OrderType.ALI_WEEK_VIP.toString();
                    }
                    ((BaseActivity)mContext).showProgress("调起支付中");
                    // The request runs on the io scheduler and its callbacks on the main thread;
                    // the result's string form is the order string given to the Alipay SDK.
                    ServiceFactory.ApiClient.create(RechargeSeivice.class)
                            .alPay(amount,orderType)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<ResponseBean>() {
                                @Override
                                public void accept(ResponseBean responseBean) throws Exception {
                                    startAlipay(responseBean.getResult().toString());
                                    ((BaseActivity)mContext).hideProgress2();
                                }
                            },new Consumer<Throwable>(){
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ((BaseActivity)mContext).hideProgress2();
                                    Toast.makeText(mContext, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                } else if (PayWayDialog.selectedWay == 1) {
                    String orderType = "";
                    if (monthType.equals(vipType)){
                        orderType = OrderType.WX_MONTH_VIP.toString();
                    } else if (weekType.equals(vipType)){
                        orderType = OrderType.WX_WEEK_VIP.toString();
                    }
                    ((BaseActivity)mContext).showProgress("调起支付中");
                    RxUtils.wrapRestCall(ServiceFactory.ApiClient
                            .create(RechargeSeivice.class)
                            .wxPay(amount,orderType))
                            .subscribe(new Consumer<WXPayEntity>() {
                                @Override
                                public void accept(WXPayEntity wxPayEntity) throws Exception {
                                    startWechatPay(wxPayEntity);
                                    ((BaseActivity)mContext).hideProgress2();
                                }
                            },new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ((BaseActivity)mContext).hideProgress2();
                                    Toast.makeText(mContext, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                // The dialog is dismissed as soon as the request is issued, and also when
                // selectedWay is neither 0 nor 1, in which case nothing is requested.
                payWayDialog.dismiss();
            }
        });
        payWayDialog.show();
        // Called after show with the amount converted back to currency units, e.g. 600 becomes
        // 6.0.
        payWayDialog.setRechargeAmount(val, 900.0);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:

                    // msg.obj is the result map that startAlipay's worker thread got from payV2.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" counts as success here; every other status, including an
                    // empty one, shows the failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast toast = Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT);
                        toast.show();
                        ((MyMoneyActivity) mContext).presenter.loadRecharge();
                        ((MyMoneyActivity) mContext).presenter.loadRechargeList();
                        // A successful payment may change the user's level, so it is fetched again
                        // and cached.
                        checkUserLevel();
                    } else {
                        Toast toast = Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                    break;
            }
        }
    };

    private void startAlipay(final String payInfo){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask needs an Activity, and payV2 blocks until the user finishes or leaves
                // the payment.
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(payInfo,true);
                // The result is posted to the handler so the toasts and presenter reloads run on
                // the handler's thread, not on this worker.
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        // Run the payment off the main thread; the result comes back through the handler
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWechatPay(WXPayEntity wxPayEntity){
        // The same app id is used to create the API, to register it and in the request;
        // registration comes before sendReq.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "WECHAT_APP_ID_PLACEHOLDER",false);
        wxapi.registerApp("WECHAT_APP_ID_PLACEHOLDER");

        PayReq request = new PayReq();
        request.appId = "WECHAT_APP_ID_PLACEHOLDER";
        request.partnerId = wxPayEntity.getPartnerid();
        request.prepayId = wxPayEntity.getPrepayid();
        request.packageValue = wxPayEntity.getPackageX();
        request.nonceStr = wxPayEntity.getNoncestr();
        // PayReq carries the timestamp as a string, so the entity's value is converted.
        request.timeStamp =String.valueOf(wxPayEntity.getTimestamp());
        request.sign = wxPayEntity.getSign();
        // Only launches the WeChat request; its outcome does not reach this adapter's handler, so
        // no reload or level check follows here.
        wxapi.sendReq(request);
    }
}
