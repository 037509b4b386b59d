/*
 * Receives a loaded list of provinces, plus separate notices that an address was added or that one
 * was edited.
 */
package com.teldatra.alias2.MVP.dolltome.callback;

import cn.qqtheme.framework.entity.Province;

import java.util.ArrayList;

/**
 * 省份回调接口
 */
public interface ProvinceCallback {
    void onProvincesLoaded(ArrayList<Province> provinces);
    void onAddressAdded();
    void onAddressEdited();
}
