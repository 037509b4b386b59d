/*
 * Confirms shipment of the dolls passed in the intent. It shows a delivery address, asks the
 * presenter for postage, and then either submits the order or starts a payment. initData lists the
 * dolls and calls presenter.loadDefaultAddress, whose reply in onAddressListLoaded sets addressId.
 * The pay button calls submitPayment, which needs that addressId before it calls
 * presenter.calculatePostage. onPostageLoaded branches on the returned status. A paid branch goes
 * through PayWayDialog to an Alipay order and startAliPay, whose result comes back through
 * payHandler, or to a WeChat order and startWxPay. onActivityResult updates the address after the
 * picker or editor screens return.
 */
package com.teldatra.alias2.MVP.dolltome;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teldatra.net.ServiceFactory;
import com.teldatra.alias2.MVP.dolltome.callback.OrderPostageCallback;
import com.teldatra.alias2.MVP.dolltome.presenter.OrderPresenter;
import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.adapter.OrderConfirmAdapter;
import com.teldatra.alias2.base.BaseActivity;
import com.teldatra.alias2.dialog.PayWayDialog;
import com.teldatra.alias2.dialog.PayShipDialog;
import com.teldatra.alias2.dialog.WarnDialog;
import com.teldatra.alias2.util.AlipayResult;
import com.teldatra.api.bean.AddressEditorEntity;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.AddressSortEntity;
import com.teldatra.api.bean.MyDollEntity;
import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.WXPayEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.RechargeSeivice;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 确认收货地址界面
 */
public class OrderConfirmActivity extends BaseActivity implements OrderPostageCallback{

    private static final int PAY_REQUEST_CODE = 1;
    /**
     * Kept as a field so the click listener created for it can dismiss it once the chosen pay way
     * has been handled.
     */
    PayWayDialog payWayDialog;
    /**
     * Id list of the most recent paid shipping order, set just before the Alipay or WeChat request
     * body is built.
     */
    AddressSortEntity addressSort;
    OrderPresenter presenter;
    @BindView(R.id.add_address_rl)
    RelativeLayout mAddAddressRl;
    @BindView(R.id.order_confirm_default_address)
    LinearLayout mOrderConfirmDefaultAddress;
    @BindView(R.id.order_confirm_receiver)
    TextView mOrderConfirmReceiver;
    @BindView(R.id.order_confirm_phone)
    TextView mOrderConfirmPhone;
    @BindView(R.id.order_confirm_address)
    TextView mOrderConfirmAddress;
    private AddressEntity addressEntity;
    private List<MyDollEntity> dollList;
    /**
     * Address the order ships to. It stays null until a default address loads or one is picked,
     * and submitPayment shows a warning instead of going on while it is null.
     */
    private Integer addressId;
    private AlertDialog alertDialog;
    @BindView(R.id.order_confirm_rv)
    RecyclerView mRecyclerView;
    /**
     * Latest postage reply from the presenter, replaced on each onPostageLoaded call.
     */
    OrderPostageEntity postageEntity;

    public OrderConfirmActivity() {
        super(R.layout.activity_order_confirm);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setSlidingEnabled(true);
        // The presenter gets this activity as its OrderPostageCallback, so its results come back
        // through onAddressListLoaded, onPostageLoaded and onResponse.
        presenter = new OrderPresenter(this);
        showLoading("确认订单", R.color.colorAccent, R.color.white);
        // The title bar's left button closes the screen with the same slide animation used after a
        // successful order.
        loadingDialog.setLeftButton(R.mipmap.back_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSlideAnim();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        dollList = new ArrayList<>();
        // The intent's "data" parcelable list replaces the empty list. The adapter and every
        // id-list builder below iterate this list.
        dollList = getIntent().getParcelableArrayListExtra("data");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);
        OrderConfirmAdapter adapter = new OrderConfirmAdapter(dollList);
        mRecyclerView.setAdapter(adapter);
        // The address is loaded asynchronously, and the header is filled only when
        // onAddressListLoaded runs.
        presenter.loadDefaultAddress();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onAddressListLoaded(List<AddressEntity> addressList) {
        // A null or empty list shows the add-address row and hides the address card, leaving
        // addressId unset so the pay button shows the warning dialog.
        if(addressList== null || addressList.size()==0){
            mAddAddressRl.setVisibility(View.VISIBLE);
            mOrderConfirmDefaultAddress.setVisibility(View.GONE);
        }else {
            // The first entry is treated as the default. The address line joins province, city,
            // county and detail text with no separators, so P, C, X and D become "PCXD" after the
            // label.
            AddressEntity defaultAddress = addressList.get(0);
            addressId = defaultAddress.getId();
            mOrderConfirmReceiver.setText("收件人:" + defaultAddress.getName());
            mOrderConfirmPhone.setText(defaultAddress.getPhone());
            mOrderConfirmAddress.setText("收货地址:" + defaultAddress.getCounty().getCity().getProvince().getName() + defaultAddress.getCounty().getCity().getName() + defaultAddress.getCounty().getName() + defaultAddress.getDetailAddress());
            mOrderConfirmDefaultAddress.setVisibility(View.VISIBLE);
            mAddAddressRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(ResponseBean response) {
        // A state of "0" opens ShipmentSuccessActivity and closes this screen. Any other state
        // opens MyMoneyActivity and toasts the server's message.
        if("0".equals(response.getState())){
            startActivity(new Intent(this,ShipmentSuccessActivity.class));
            finishWithSlideAnim();
        }else {
            startActivity(new Intent(this,MyMoneyActivity.class));
            ToastUtil.show(response.getMsg());
        }
    }

    @Override
    public void onPostageLoaded(OrderPostageEntity response) {
        postageEntity = response;
        // The status checks are separate ifs, each tested in turn. 35515 opens the pay-shipping
        // dialog, 0 and 30016 only toast, and 1 and 2 submit the order with the returned postage.
        if(postageEntity.getStatus() == 35515){
            PayShipDialog dialog = new PayShipDialog(context, R.style.dialog, new PayShipDialog.PayShipButtonListener() {
                @Override
                public void onButtonClick(Dialog dialog, boolean confirm) {
                    // Only a confirm click goes on: the shipping dialog closes and the pay-way
                    // dialog opens in its place.
                    if (confirm) {
                        dialog.dismiss();
                        Double  needPay =12d;
                        payWayDialog = new PayWayDialog(context, R.style.recharge_pay_dialog, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // selectedWay is a static field of PayWayDialog read at click
                                // time. 0 takes the Alipay route, 1 the WeChat route, and any
                                // other value only dismisses the dialog.
                                if(PayWayDialog.selectedWay==0){
                                    // The request body is the JSON form of an AddressSortEntity
                                    // holding every doll id, sent alongside addressId as a
                                    // separate argument.
                                    List<Integer> list = new ArrayList<>();
                                    for (MyDollEntity doll : dollList){
                                        list.add(doll.getId());
                                    }
                                    AddressSortEntity addressSort = new AddressSortEntity();
                                    addressSort.setIds(list);
                                    OrderConfirmActivity.this.addressSort =addressSort;
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),new Gson().toJson(addressSort));
                                    ((BaseActivity)context).showProgress("调起支付中");
                                    // The order call runs on the io scheduler and delivers on the
                                    // main thread. The result's string form is the order info
                                    // handed to startAliPay, and the progress indicator is hidden
                                    // on both success and error.
                                    ServiceFactory.ApiClient.create(RechargeSeivice.class).aliPayOrder(addressId,body)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<ResponseBean>() {
                                                @Override
                                                public void accept(ResponseBean response) throws Exception {
                                                    startAliPay(response.getResult().toString());
                                                    ((BaseActivity)context).hideProgress2();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    ((BaseActivity)context).hideProgress2();
                                                }
                                            });
                                }else if(PayWayDialog.selectedWay==1){
                                    List<Integer> list = new ArrayList<>();
                                    for (MyDollEntity doll : dollList){
                                        list.add(doll.getId());
                                    }
                                    AddressSortEntity addressSort = new AddressSortEntity();
                                    addressSort.setIds(list);
                                    OrderConfirmActivity.this.addressSort =addressSort;
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),new Gson().toJson(addressSort));
                                    // wrapRestCall yields a WXPayEntity carrying the fields that
                                    // startWxPay copies into its PayReq.
                                    RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(RechargeSeivice.class).wxPayOrder(addressId,body)).subscribe(new Consumer<WXPayEntity>() {
                                        @Override
                                        public void accept(WXPayEntity wxPayEntity) throws Exception {
                                            startWxPay(wxPayEntity);
                                            ((BaseActivity)context).hideProgress2();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            ((BaseActivity)context).hideProgress2();
                                        }
                                    });
                                }
                                // Dismissal runs right after the request is started, so the dialog
                                // closes while the call is still in flight.
                                payWayDialog.dismiss();
                            }
                        });
                        payWayDialog.show();
                        payWayDialog.setRechargeAmount(needPay,900.0);
                    }
                }
            }).
            setTitle("");
            dialog.show();
        }
        if(postageEntity.getStatus() ==0){
            ToastUtil.show("不满足配送条件");
        }
        if(postageEntity.getStatus() ==1){
            ToastUtil.show("本次配送包邮喔");
            // Status 1 toasts and then submits the order through the presenter at once, with no
            // payment dialog.
            List<Integer> list = new ArrayList<>();
            for (MyDollEntity doll : dollList){
                list.add(doll.getId());
            }
            AddressSortEntity addressSort = new AddressSortEntity();
            addressSort.setIds(list);
            // The presenter's reply to submitOrder arrives in onResponse, which decides between
            // the success screen and the money screen.
            presenter.submitOrder(String.valueOf(postageEntity.getPostage()),addressId,addressSort);
        }
        // Status 2 submits the same way as status 1, but with no toast. Because of the else-if,
        // 30016 is checked only when the status is not 2.
        if(postageEntity.getStatus() ==2){
            List<Integer> list = new ArrayList<>();
            for (MyDollEntity doll : dollList){
                list.add(doll.getId());
            }
            AddressSortEntity addressSort = new AddressSortEntity();
            addressSort.setIds(list);
            presenter.submitOrder(String.valueOf(postageEntity.getPostage()),addressId,addressSort);
        }else if(postageEntity.getStatus() ==30016){
            ToastUtil.show("该物品不能单独邮寄");
        }

    }

    /**
     * Receives the Alipay result from the background pay thread. It is built with no Looper
     * argument, so it binds to the thread constructing the activity, the main thread, and
     * handleMessage can update the UI and start activities.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // msg.obj holds the map returned by payV2, and only its result status is
                    // compared. "9000" leads to the success screen and closes this one; any other
                    // status toasts a failure.
                    AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                    alipayResult.getResult();
                    if (TextUtils.equals(alipayResult.getResultStatus(), "9000")) {
                        Toast.makeText(context,"发货成功",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context,ShipmentSuccessActivity.class);
                        startActivity(intent);
                        finishWithSlideAnim();
                    } else {
                        Toast.makeText(context,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onLoading(String msg) {

    }

    @Override
    public void onComplete() {

    }

    @OnClick({R.id.add_address_rl, R.id.order_confirm_default_address, R.id.order_confirm_pay_btn})
    public void onViewClicked(View view) {
        // add_address_rl opens the editor in first-add mode with request 5, and the address card
        // opens the picker with request 3; onActivityResult handles both replies. The pay button
        // goes to submitPayment.
        switch (view.getId()) {
            case R.id.add_address_rl:
                AddressEditorEntity editorEntity = new AddressEditorEntity();
                editorEntity.setFirstAdd(true);
                editorEntity.setEditType("add");
                navigateForResult(PersonalAddressActivity.class, editorEntity, 5);
                break;
            case R.id.order_confirm_pay_btn:
                submitPayment();
                break;
            case R.id.order_confirm_default_address:
                navigateForResult(DeliveryAddressActivity.class, true, 3);
                break;
        }
    }

    public void onPaymentEvent(long orderId, String status){

    }

    private void submitPayment() {
        // With no address a WarnDialog is shown instead of a postage request. Otherwise every doll
        // id goes to presenter.calculatePostage, whose reply arrives in onPostageLoaded.
        if (addressId == null) {
            WarnDialog warnDialog = new WarnDialog(this);
            warnDialog.setCanceledOnTouchOutside(true);
            warnDialog.show();
        } else {
            List<Integer> list = new ArrayList<>();
            for (MyDollEntity doll : dollList) {
                list.add(doll.getId());
            }
            AddressSortEntity addressSort = new AddressSortEntity();
            addressSort.setIds(list);
            presenter.calculatePostage(addressSort);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3/4: an address was picked; 5/6: a first address was added
        if (requestCode == 3 && resultCode == 4) {
            // The picked address arrives as a Serializable "data" extra. It replaces addressId and
            // the header text the same way onAddressListLoaded fills them.
            AddressEntity addressEntity = (AddressEntity) data.getSerializableExtra("data");
            addressId = addressEntity.getId();
            mOrderConfirmReceiver.setText("收件人:" + addressEntity.getName());
            mOrderConfirmPhone.setText(addressEntity.getPhone());
            mOrderConfirmAddress.setText("收货地址:" + addressEntity.getCounty().getCity().getProvince().getName() + addressEntity.getCounty().getCity().getName() + addressEntity.getCounty().getName() + addressEntity.getDetailAddress());
            mOrderConfirmDefaultAddress.setVisibility(View.VISIBLE);
            mAddAddressRl.setVisibility(View.GONE);
        }
        if(requestCode == 5 && resultCode == 6){
            // After a first address is added, the default is reloaded through the presenter rather
            // than read from the returned intent.
            presenter.loadDefaultAddress();
        }
    }

    private void startAliPay(final String payInfo){
        // payV2 blocks until the payment flow ends, so it runs on a new thread. The result map is
        // posted to payHandler with what set to 1, matching the case handleMessage checks. The
        // true argument asks the SDK to show its loading indicator.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask needs an Activity, so the activity's context is cast back to one.
                PayTask alipay = new PayTask((Activity) context);
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void startWxPay(WXPayEntity wxPayEntity){
        // The WeChat API is created and registered with the app id before the request is sent.
        // Every PayReq field except appId is copied from the server's order reply, and the numeric
        // timestamp is turned into a string.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID",false);
        wxApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId="YOUR_WX_APP_ID";
        request.partnerId=wxPayEntity.getPartnerid();
        request.prepayId=wxPayEntity.getPrepayid();
        request.packageValue= wxPayEntity.getPackageX();
        request.nonceStr= wxPayEntity.getNoncestr();
        request.timeStamp= String.valueOf(wxPayEntity.getTimestamp());
        request.sign= wxPayEntity.getSign();
        wxApi.sendReq(request);
    }
}
