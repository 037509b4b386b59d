package com.teldatra.alias2.MVP.dolltome.callback;

import com.teldatra.api.bean.AddressEntity;

import java.util.List;

/**
 * 地址回调接口
 */
public interface AddressCallback {
    /**
     * Receives the loaded addresses; this interface carries no paging or error information.
     */
    void onAddressesLoaded(List<AddressEntity> list);
    /**
     * Turns the list's refresh spinner on or off.
     */
    void setRefresh(boolean refreshing);
}
