/*
 * Recharge screen callbacks, fed by RechargePresenter with the current user and the recharge list.
 */
package com.teldatra.alias2.MVP.home.view;

import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.RechargeEntity;

import java.util.List;

public interface RechargeView {

    void showUser(LoginEntity user);

    void showRecharges(List<RechargeEntity> rechargeList);
}
