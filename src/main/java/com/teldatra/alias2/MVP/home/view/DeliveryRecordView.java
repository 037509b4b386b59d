/*
 * Callbacks a delivery record screen implements to receive its record list and toggle a loading
 * indicator.
 */
package com.teldatra.alias2.MVP.home.view;

import com.teldatra.api.bean.DeliveryRecordEntity;

import java.util.List;

public interface DeliveryRecordView {

    void showDeliveryRecords(List<DeliveryRecordEntity> records);

    void showLoading(boolean show);
}
