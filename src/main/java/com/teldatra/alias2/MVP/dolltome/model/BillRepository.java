/*
 * Fetches the user's bill list from UserService through RxUtils.wrapRestCall and passes it to the
 * callback's untagged onSuccess. Errors become a toast plus onFailure.
 */
package com.teldatra.alias2.MVP.dolltome.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.BillEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class BillRepository {
    public void loadBills(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getBillList())
                .subscribe(new Consumer<List<BillEntity>>() {
                    @Override
                    public void accept(List<BillEntity> re) throws Exception {
                        // Only the untagged overload is used, so a presenter that handles this
                        // result in the tagged onSuccess would never see it.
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
