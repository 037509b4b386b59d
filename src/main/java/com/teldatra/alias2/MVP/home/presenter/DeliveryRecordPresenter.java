/*
 * Connects a DeliveryRecordView to a DeliveryRecordModel. loadRecords hands this presenter to the
 * model as its callback. The model's answer comes back through the RequestCallback methods, which
 * push the record list into the view and turn the loading indicator off.
 */
package com.teldatra.alias2.MVP.home.presenter;

import com.teldatra.alias2.MVP.home.model.DeliveryRecordModel;
import com.teldatra.alias2.MVP.home.view.DeliveryRecordView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.DeliveryRecordEntity;

import java.util.List;

/**
 * Presenter for the delivery record list. Results arrive only through onSuccess(records); onFailure only stops the
 * spinner, and onSuccess(s, tag) does nothing.
 */
public class DeliveryRecordPresenter implements RequestCallback<Object, String> {

    DeliveryRecordView view;

    DeliveryRecordModel model;

    public DeliveryRecordPresenter(DeliveryRecordView view) {
        this.view = view;
        model=new DeliveryRecordModel();
    }

    public void loadRecords() {
        model.loadDeliveryRecords(this);
    }

    @Override
    public void onSuccess(Object s, String tag) {
    }

    @Override
    public void onFailure(Throwable throwable) {
        view.showLoading(false);
    }

    @Override
    public void onSuccess(Object records) {
        // Unchecked cast: only the outer List type is checked here, so an element of the wrong
        // type fails later, where an entry is read.
        List<DeliveryRecordEntity> mRecords= (List<DeliveryRecordEntity>) records;
        view.showDeliveryRecords(mRecords);
        view.showLoading(false);


    }
}
