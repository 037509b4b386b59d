package com.teldatra.alias2.MVP.dolltome.presenter;

import com.teldatra.alias2.MVP.dolltome.callback.BillCallback;
import com.teldatra.alias2.MVP.dolltome.model.BillRepository;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.BillEntity;

import java.util.List;

/**
 * Only the one-argument onSuccess is used, because BillRepository never passes a tag.
 */
public class BillPresenter implements RequestCallback<List<BillEntity>, String> {
    BillRepository model;
    BillCallback view;

    public BillPresenter(BillCallback view) {
        this.view = view;
        model = new BillRepository();
    }

    public void loadBills() {
        // The flag is set true before the request and false after results arrive, or in onFailure
        // after a failed load.
        view.setRefresh(true);
        model.loadBills(this);
    }

    @Override
    public void onSuccess(List<BillEntity> result) {
        view.onBillsLoaded(result);
        view.setRefresh(false);
    }

    @Override
    public void onSuccess(List<BillEntity> result, String type) {

    }

    @Override
    public void onFailure(Throwable error) {
        view.setRefresh(false);
    }
}
