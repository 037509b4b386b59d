/*
 * Receives a loaded list of MyDollEntity items, and a separate notice that refreshing has ended.
 */
package com.teldatra.alias2.MVP.dolltome.callback;

import com.teldatra.api.bean.MyDollEntity;

import java.util.List;

/**
 * 我的娃娃回调接口
 */
public interface MyDollCallback {
    void onMyDollsLoaded(List<MyDollEntity> list);
    void onRefreshComplete();
}
