/*
 * Backs the order screen with three requests: the address list, order submission and postage
 * calculation. Each reports through the callback's two-argument onSuccess with a tag
 * ("getAddressList", "commitOrder", "getPostage") that OrderPresenter switches on. Submission sets
 * its schedulers inline, while the two lookups go through RxUtils.wrapRestCall. The postage call
 * is the only one that turns a MyException into a success result instead of a failure.
 */
package com.teldatra.alias2.MVP.dolltome.model;

import io.reactivex.functions.Consumer;

import com.google.gson.Gson;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.AddressSortEntity;
import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.net.MyException;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AddressService;
import com.teldatra.api.service.OrderService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderRepository {

    /**
     * 加载默认地址
     */
    public void loadAddresses(final RequestCallback callback) {

        // The full list is returned, and no default address is picked here, so any choice of
        // default is left to whoever receives the "getAddressList" result.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(AddressService.class).getAddressList())
                .subscribe(new Consumer<List<AddressEntity>>() {
                    @Override
                    public void accept(List<AddressEntity> re) throws Exception {
                        // The tag is what lets OrderPresenter tell this list apart from the other
                        // two results that reach the same onSuccess.
                        callback.onSuccess(re, "getAddressList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                        callback.onFailure(throwable);
                    }
                });
    }

    /**
     * 提交订单
     */
    public void commitOrder(String postage, int addressId, AddressSortEntity addressEntity, final RequestCallback callback) {
        // The address goes as a JSON request body, while the postage and address id are passed
        // as separate arguments to commitOrder.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(addressEntity));
        // The ResponseBean is delivered whatever its state, and OrderPresenter forwards it to the
        // view through onResponse without checking the state.
        ServiceFactory.ApiClient.create(OrderService.class)
                .commitOrder(postage, addressId, requestBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean re) throws Exception {
                        callback.onSuccess(re, "commitOrder");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf turns a null message into the text "null" rather than
                        // throwing, so onFailure is still reached.
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                        callback.onFailure(throwable);
                    }
                });
    }


    /***
     * 获取邮费
     */
    public void loadPostage(AddressSortEntity addressInfo, final RequestCallback callback) {
        // The request body carries only the serialized address info, unlike commitOrder, which
        // also passes the postage and address id.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(addressInfo));
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(OrderService.class)
                .getOrderTransport(requestBody))
                .subscribe(new Consumer<OrderPostageEntity>() {
                    @Override
                    public void accept(OrderPostageEntity re) throws Exception {
                        // A real postage result and an error-built entity below share this tag, so
                        // the receiver cannot tell them apart by tag alone.
                        callback.onSuccess(re, "getPostage");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 业务异常时把状态码回传给界面
                        if (throwable instanceof MyException) {
                            // For example, a MyException whose state is "1" produces an entity
                            // with status 1 and no other field set here.
                            OrderPostageEntity entity = new OrderPostageEntity();
                            // The MyException state becomes the entity's status and is delivered
                            // as a normal "getPostage" success, so the view tells business errors
                            // apart by status. A non-numeric state makes parseInt throw inside
                            // this handler. Any other throwable is toasted and goes to onFailure.
                            entity.setStatus(Integer.parseInt(((MyException) throwable).getState()));
                            callback.onSuccess(entity, "getPostage");
                        } else {
                            ToastUtil.show(String.valueOf(throwable.getMessage()));
                            callback.onFailure(throwable);
                        }
                    }
                });
    }
}
