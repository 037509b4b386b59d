/*
 * Same contract as DeliveryRecordView, but for game records: a list to display and a loading
 * toggle.
 */
package com.teldatra.alias2.MVP.home.view;

import com.teldatra.api.bean.GameRecordEntity;

import java.util.List;

public interface GameRecordView {

    void showGameRecords(List<GameRecordEntity> records);

    void showLoading(boolean show);
}
