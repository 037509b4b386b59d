/*
 * Drives the home screen. Each load method asks one HomeDataModel for a piece of data and passes
 * this presenter as the callback. The answer comes back with a tag string, which the switch in
 * onSuccess matches to a cast and a HomeView call. Some branches also write to SpUtils, so the
 * invite code, user level and transport value stay stored beyond the view. Every branch checks
 * that view is non-null before using it.
 */
package com.teldatra.alias2.MVP.home.presenter;

import android.text.TextUtils;

import com.teldatra.alias2.MVP.home.model.HomeDataModel;
import com.teldatra.alias2.MVP.home.view.HomeView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.alias2.util.DeviceTokenHelper;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.BannerEntity;
import com.teldatra.api.bean.GoodsType;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.api.bean.Status;
import com.teldatra.api.bean.UserLevelEntity;
import com.xiyoukeji.common.base.ListModel;

import java.util.List;

/**
 * Presenter for the home screen. Every response comes through onSuccess(datas, tag), and the tag
 * decides how the data is cast. onSuccess(datas) and onFailure ignore their input.
 */
public class HomePresenter implements RequestCallback<Object, String> {

    HomeView view;


    HomeDataModel model;

    public HomePresenter(HomeView view) {
        this.view = view;
        model = new HomeDataModel();
    }


    public void loadUser() {
        model.loadUserMessage(this);
    }

    public void loadUserLevel() {
        model.loadUserLevel(this);
    }


    public void loadBanners() {
        model.loadBannerList(this);
    }

    public void loadSkuTypes() {
        model.loadGoodsTypes(this);
    }

    public void loadSkus() {
        // Category 0 is every category.
        model.loadSkuList(0, this);
    }

    public void loadVipCard() {
        model.loadVipCard(this);
    }

    /**
     * Identical to loadMoreDolls: both forward page to loadSkuList, the same call loadSkus makes
     * with 0.
     */
    public void loadDolls(int page) {
        model.loadSkuList(page, this);
    }

    /**
     * Sends the installed version code from DeviceTokenHelper. A Status whose getStatus() is 1
     * under the "getIsNeedForceUpdate" tag triggers forceUpdate.
     */
    public void checkUpdate() {
        model.checkForceUpdate(DeviceTokenHelper.getVersionCode(), this);
    }

    public void logOut() {
        model.logOut(this);
    }

    public void loadVipData() {
        model.loadUpdateMessage(this);
    }

    public void loadMoreDolls(int page) {
        model.loadSkuList(page, this);
    }

    @Override
    public void onSuccess(Object datas) {

    }

    @Override
    public void onSuccess(Object datas, String tag) {

        // A String switch compares with equals, so a tag matching no case is dropped silently, and
        // a null tag throws NullPointerException.
        switch (tag) {
            case "getUserMessage":

                if (view != null) {
                    LoginEntity mData = (LoginEntity) datas;
                    // Clears FIRST_OPEN on the first user response after it was set true, and
                    // writes nothing when the flag is already false.
                    if (SpUtils.getBoolean("FIRST_OPEN")) {
                        SpUtils.putBoolean("FIRST_OPEN", false);
                    }
                    // Stores the invite code for later reads. mData.getUser() must be non-null
                    // here, unlike the "geUpdateMessage" branch, which checks it.
                    SpUtils.putString("myInviteCode", mData.getUser().getInviteCode());
                    view.showUser((LoginEntity) datas);
                }
                break;
            case "getBannerList":

                if (view != null) {
                    List<BannerEntity> banners = (List<BannerEntity>) datas;
                    view.showBanners(banners);
                }


                break;

            case "getSkuTypeList":

                if (view != null) {
                    ListModel<GoodsType> mData = (ListModel<GoodsType>) datas;

                    // Only the list inside the ListModel wrapper reaches the view.
                    view.showSkuTypes(mData.getData());
                }
                break;
            case "getSkuList":

                if (view != null) {
                    ListModel<SkuEntity> mData = (ListModel<SkuEntity>) datas;
                    view.showSkus(mData.getData());

                }
                break;
            case "getVipCard":
                if (view != null) {
                    // TextUtils.isEmpty covers both null and "", so showVipCard is only called
                    // with actual text.
                    if (TextUtils.isEmpty(((String) datas))) {
                        return;
                    }
                    view.showVipCard((String) datas);
                }


                break;

            case "getUserLevel":
                if (view != null) {
                    UserLevelEntity d = (UserLevelEntity) datas;
                    // Each value is stored only when non-empty, so an empty field keeps whatever
                    // was stored before. showUserLevel is then called with no argument after these
                    // writes.
                    if (!TextUtils.isEmpty(d.getUserLevel())) {
                        SpUtils.putString("USER_LEVEL", d.getUserLevel());
                    }
                    if (!TextUtils.isEmpty(d.getUserTransport())) {
                        SpUtils.putString("USER_TRANSPORT", d.getUserTransport());

                    }

                    view.showUserLevel();
                }
                break;

            case "getIsNeedForceUpdate":
                // Only status 1 calls forceUpdate; any other value is ignored.
                if (view != null && ((Status) datas).getStatus() == 1) {
                    view.forceUpdate();
                }
                break;
            case "geUpdateMessage":
                if (view!=null) {
                    LoginEntity loginEntity= (LoginEntity) datas;
                    // A response without a user returns early and leaves the view unchanged.
                    if (loginEntity.getUser()==null){
                        return;
                    }
                    if (null != view) {
                        view.updateUser(loginEntity);
                    }
                }
                break;

            case "logOut":
                if (view != null) {
                    view.logout();
                }
                break;
        }
    }

    @Override
    public void onFailure(Throwable throwable) {
    }
}
