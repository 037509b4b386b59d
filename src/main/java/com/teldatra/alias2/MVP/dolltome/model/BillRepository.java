package com.teldatra.alias2.MVP.dolltome.model;

import a.a.f.g;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.BillEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

/**
 * Fetches the bill list from UserService. Results go to the callback's one-argument onSuccess,
 * which BillPresenter implements.
 */
public class BillRepository {
    public void loadBills(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getBillList())
                .a(new g<List<BillEntity>>() {
                    @Override
                    public void a(List<BillEntity> re) throws Exception {
                        callback.onSuccess(re);
                    }
                }, new g<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {
                        // A failure only shows a toast. The callback gets no call on this path.
                        ToastUtil.showError(throwable.getMessage().toString());
                    }
                });
    }


}
