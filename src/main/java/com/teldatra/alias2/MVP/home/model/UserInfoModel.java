/*
 * Fetches the user's details and the recharge options for a RequestCallback, and caches the user's
 * level and transport values through SpUtils. All three requests go through RxUtils.wrapRestCall.
 * On error each only shows a toast, so the callback, where there is one, gets no failure call.
 */
package com.teldatra.alias2.MVP.home.model;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.RechargeEntity;
import com.teldatra.api.bean.UserLevelEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.LoginService;
import com.teldatra.api.service.RechargeSeivice;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;

import java.util.List;

public class UserInfoModel {
    public void loadUserInfo (final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).getUserMessage())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity userInfoEntity) throws Exception {
                        // Tagged "getUserMsg", which differs from HomeDataModel's tags for the
                        // same request, so callbacks must match this model's tags.
                        callback.onSuccess(userInfoEntity, "getUserMsg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadRechargeList(final RequestCallback callback) {
        // Always asks with the fixed argument 1L, and no caller input reaches the request.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(RechargeSeivice.class).getRechargeList(1L))
                .subscribe(new Consumer<List<RechargeEntity>>() {
                    @Override
                    public void accept(List<RechargeEntity> rechargeEntityList) throws Exception {
                        callback.onSuccess(rechargeEntityList, "getRechargeList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    /**
     * Takes no callback, so the result reaches only SpUtils, and readers of USER_LEVEL see it when
     * the request returns, not when this method returns.
     */
    public void saveUserLevel() {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getUserLevel())
                .subscribe(new Consumer<UserLevelEntity>() {
                    @Override
                    public void accept(UserLevelEntity entity) throws Exception {
                        // Each value is stored only when non-empty, so a null or empty answer
                        // keeps the earlier saved value, and the two keys update independently.
                        if (!TextUtils.isEmpty(entity.getUserLevel())) {
                            SpUtils.put("USER_LEVEL", entity.getUserLevel());
                        }
                        if (!TextUtils.isEmpty(entity.getUserTransport())) {
                            SpUtils.put("USER_TRANSPORT", entity.getUserTransport());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }
}
