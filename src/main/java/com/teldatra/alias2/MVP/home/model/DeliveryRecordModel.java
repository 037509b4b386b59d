/*
 * Fetches the user's delivery records from UserService through RxUtils.wrapRestCall and hands the
 * list to the callback.
 */
package com.teldatra.alias2.MVP.home.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.DeliveryRecordEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class DeliveryRecordModel {
    public void loadDeliveryRecords(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getDeliveryRecord())
                .subscribe(new Consumer<List<DeliveryRecordEntity>>() {
                    @Override
                    public void accept(List<DeliveryRecordEntity> listModel) throws Exception {
                        // The one-argument onSuccess carries no tag, unlike HomeDataModel's, so
                        // the callback can only tell this answer apart by which request it was
                        // handed to.
                        callback.onSuccess(listModel);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // On failure a toast shows and the callback is told.
                        ToastUtil.show(String.valueOf(error.getMessage()));
                        callback.onFailure(error);
                    }
                });
    }
}
