/*
 * Fetches the user's dolls from UserService through RxUtils.wrapRestCall and passes the list to
 * the callback's untagged onSuccess. An error ends in a toast and never reaches the callback.
 */
package com.teldatra.alias2.MVP.dolltome.model;

import io.reactivex.functions.Consumer;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.MyDollEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class MyDollRepository {
    public void loadMyDolls(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getMyDoll())
                .subscribe(new Consumer<List<MyDollEntity>>() {
                    @Override
                    public void accept(List<MyDollEntity> re) throws Exception {
                        // The list goes to the callback as received, and MyDollPresenter checks it
                        // for null before use.
                        callback.onSuccess(re);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(throwable.getMessage().toString());
                    }
                });
    }


}
