package com.teldatra.alias2.MVP.dolltome.callback;

import com.teldatra.api.bean.BillEntity;

import java.util.List;

/**
 * 账单回调接口
 */
public interface BillCallback {
    /**
     * Receives the loaded bills; this interface does not say whether the list may be empty.
     */
    void onBillsLoaded(List<BillEntity> list);
    /**
     * Turns the list's refresh spinner on or off.
     */
    void setRefresh(boolean refreshing);
}
