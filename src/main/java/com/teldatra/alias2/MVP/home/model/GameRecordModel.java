/*
 * Fetches the user's game records from UserService through RxUtils.wrapRestCall and hands the list
 * to the callback.
 */
package com.teldatra.alias2.MVP.home.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.GameRecordEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class GameRecordModel {
    public void loadGameRecords(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getGameRecord())
                .subscribe(new Consumer<List<GameRecordEntity>>() {
                    @Override
                    public void accept(List<GameRecordEntity> listModel) throws Exception {
                        // The one-argument onSuccess carries no tag, so a callback shared with
                        // other requests has no tag by which to tell this answer apart.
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
