/*
 * Feeds a RechargeView from a UserInfoModel. loadRecharge fetches the user and loadRechargeList
 * fetches the recharge list, both passing this presenter as the callback. Each reply is cast
 * according to its tag and shown only if the view is set.
 */
package com.teldatra.alias2.MVP.home.presenter;

import com.teldatra.alias2.MVP.home.model.UserInfoModel;
import com.teldatra.alias2.MVP.home.view.RechargeView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.RechargeEntity;

import java.util.List;

/**
 * Presenter for the recharge screen. Results arrive only through onSuccess(mData, tag), keyed by tag.
 */
public class RechargePresenter implements RequestCallback<Object, String> {

    RechargeView view;

    UserInfoModel model;

    public RechargePresenter(RechargeView view) {

        this.view = view;
        model = new UserInfoModel();
    }

    public void loadRecharge() {
        model.loadUserInfo(this);
    }

    public void loadRechargeList() {
        model.loadRechargeList(this);
    }


    /**
     * Passes no callback to the model, so no result from this call comes back to this presenter or
     * the view.
     */
    public void loadRechargeMore() {
        model.saveUserLevel();
    }
    @Override
    public void onSuccess(Object userInfo) {
    }

    @Override
    public void onSuccess(Object mData, String tag) {
        // Unknown tags fall through with no effect, and a null tag throws NullPointerException.
        switch (tag) {
            case "getUserMsg":
                if (view != null) {
                    LoginEntity user = (LoginEntity) mData;
                    view.showUser(user);
                }
                break;
            case "getRechargeList":
                if (view != null) {
                    List<RechargeEntity> rechargeList = (List<RechargeEntity>) mData;
                    view.showRecharges(rechargeList);

                }
                break;
        }

    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
