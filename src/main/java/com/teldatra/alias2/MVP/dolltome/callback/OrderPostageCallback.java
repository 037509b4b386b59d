package com.teldatra.alias2.MVP.dolltome.callback;

import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;

import java.util.List;

/**
 * 运费回调接口
 */
public interface OrderPostageCallback {
    void onPostageLoaded(OrderPostageEntity entity);
    void onResponse(ResponseBean bean);
    void onAddressListLoaded(List<AddressEntity> list);
    void onComplete();
    /**
     * Gets the progress text to show while a request runs.
     */
    void onLoading(String msg);
}
