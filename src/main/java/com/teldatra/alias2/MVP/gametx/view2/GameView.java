package com.teldatra.alias2.MVP.gametx.view2;

import com.teldatra.api.bean.DetailsEntity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.SkuRoomEntity;
import com.xiyoukeji.common.base.ListModel;

/**
 * View side of GamePresenter. getMachineId is read on every move, grab and danmaku request.
 */
public interface GameView {

    void showUserInfo(LoginEntity user);

    void showRoom(SkuRoomEntity room);

    void showDetails(ListModel<DetailsEntity> listModel);

    void showNotice(String str, String content);

    void showStateError();

    void showClawing();

    void onCatchResult();

    int getMachineId();

    int getGoodsId();

    void onDollReady();
}
