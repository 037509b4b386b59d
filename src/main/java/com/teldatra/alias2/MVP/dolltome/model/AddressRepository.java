/*
 * Fetches the user's address list through RxUtils.wrapRestCall and hands it to the callback's
 * one-argument onSuccess. The call carries no type tag, so the receiving presenter must handle it
 * in its untagged overload.
 */
package com.teldatra.alias2.MVP.dolltome.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AddressService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class AddressRepository {
    public void loadAddresses(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(AddressService.class).getAddressList())
                .subscribe(new Consumer<List<AddressEntity>>() {
                    @Override
                    public void accept(List<AddressEntity> re) throws Exception {
                        // The list goes to the callback as received, without filtering or sorting.
                        callback.onSuccess(re);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure shows a toast and goes to the callback's onFailure.
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                        callback.onFailure(throwable);
                    }
                });
    }


}
