/*
 * Coordinates the order screen. Each public method shows a loading message and starts one
 * OrderRepository request with itself as the callback. The switch routes each tagged result to the
 * view and calls onComplete to end the loading state, which also happens on failure. Postage
 * business errors arrive as an OrderPostageEntity status rather than as failures.
 */
package com.teldatra.alias2.MVP.dolltome.presenter;

import com.teldatra.alias2.MVP.dolltome.callback.OrderPostageCallback;
import com.teldatra.alias2.MVP.dolltome.model.OrderRepository;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.AddressSortEntity;
import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;

import java.util.List;

public class OrderPresenter implements RequestCallback<Object, String> {
    OrderRepository model;
    OrderPostageCallback view;

    public OrderPresenter(OrderPostageCallback view) {
        this.view = view;
        model = new OrderRepository();
    }

    /**
     * 加载默认地址
     */
    public void loadDefaultAddress() {
        // onLoading is given a progress message. Each success branch,
        // and onFailure(Throwable) after a failed request, calls onComplete afterwards.
        view.onLoading("获取默认地址中...");
        model.loadAddresses(this);
    }

    /**
     * 提交订单
     */
    public void submitOrder(String postage, int addressId, AddressSortEntity addressInfo) {
        view.onLoading("提交中...");
        model.commitOrder(postage, addressId, addressInfo, this);
    }

    /**
     * 计算邮费
     */
    public void calculatePostage(AddressSortEntity orderTransport) {
        // The postage lookup reuses the submission's loading text.
        view.onLoading("提交中...");
        model.loadPostage(orderTransport, this);
    }


    @Override
    public void onSuccess(Object result) {

    }

    @Override
    public void onSuccess(Object result, String type) {
        // Case strings must match OrderRepository's tags, and an unmatched tag skips onComplete
        // and leaves the loading state open.
        switch (type){
            case "getAddressList":
                List<AddressEntity> addresses = (List<AddressEntity>) result;
                view.onAddressListLoaded(addresses);
                view.onComplete();
                break;

            case "commitOrder":
                ResponseBean responseBean = (ResponseBean) result;
                // Here onComplete runs before onResponse, while for the address list it runs after
                // the data is handed over.
                view.onComplete();
                view.onResponse(responseBean);
                break;

            case "getPostage"://获取邮费接口状态
                OrderPostageEntity entity = (OrderPostageEntity) result;
                view.onComplete();
                // The entity may be a real result or one built from a MyException that carries
                // only a status, so the view should check the status before reading other fields.
                view.onPostageLoaded(entity);
                break;
        }
    }

    @Override
    public void onFailure(Throwable error) {
        view.onComplete();
    }

}
