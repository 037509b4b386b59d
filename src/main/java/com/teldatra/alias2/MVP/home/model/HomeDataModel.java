/*
 * Issues the home screen's account, catalogue and app-update requests. Each method builds a
 * service from ServiceFactory.ApiClient, subscribes at once and calls callback.onSuccess with the
 * result and a fixed tag string, so one RequestCallback can serve every request and branch on the
 * tag. On any error a toast shows the error's message and the callback is not called, so a caller
 * waiting for an answer gets no signal. The model holds no state, so calls may overlap and come in
 * any order.
 */
package com.teldatra.alias2.MVP.home.model;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.BannerEntity;
import com.teldatra.api.bean.GoodsType;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.api.bean.Status;
import com.teldatra.api.bean.UserLevelEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AppService;
import com.teldatra.api.service.ClipDollService;
import com.teldatra.api.service.LoginService;
import com.teldatra.api.service.UserService;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.util.ToastUtil;
import com.xiyoukeji.common.base.ListModel;

import java.util.List;

public class HomeDataModel {
    public void logOut(final RequestCallback callback) {
        // Unlike the other methods, this skips RxUtils.wrapRestCall and sets the threads itself:
        // the request runs on the io scheduler and the result arrives on the main thread.
        ServiceFactory.ApiClient.create(LoginService.class)
                .logOut()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        // The whole ResponseBean is passed whatever its state, so the callback
                        // must check the state to know whether logout succeeded.
                        callback.onSuccess(responseBean, "logOut");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        // Errors only toast here; String.valueOf turns a null message into the
                        // text "null".
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadUpdateMessage(final RequestCallback callback) {
        // This is the same request as loadUserMessage and only the tag differs, so the callback
        // can handle the two answers differently.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).getUserMessage())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity userEntity) throws Exception {
                        // The tag "geUpdateMessage" must match, character for character, what the
                        // callback compares against.
                        callback.onSuccess(userEntity, "geUpdateMessage");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadUserMessage(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class).getUserMessage())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity userEntity) throws Exception {
                        callback.onSuccess(userEntity, "getUserMessage");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadBannerList(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(ClipDollService.class).getBannerList())
                .subscribe(new Consumer<List<BannerEntity>>() {
                    @Override
                    public void accept(List<BannerEntity> bannerEntityList) throws Exception {
                        // Banners arrive as a bare List under the tag getBannerList.
                        callback.onSuccess(bannerEntityList, "getBannerList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadGoodsTypes(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(ClipDollService.class).getGoodsType())
                .subscribe(new Consumer<ListModel<GoodsType>>() {
                    @Override
                    public void accept(ListModel<GoodsType> listModel) throws Exception {
                        // Passes the ListModel wrapper rather than a bare list; since the callback
                        // casts by tag, each tag and its payload type must stay paired.
                        callback.onSuccess(listModel, "getSkuTypeList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadSkuList(int page, final RequestCallback callback) {
        // page is sent unchanged, with no range check here.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(ClipDollService.class).getSkuList(page, "false"))
                .subscribe(new Consumer<ListModel<SkuEntity>>() {
                    @Override
                    public void accept(ListModel<SkuEntity> listModel) throws Exception {
                        callback.onSuccess(listModel, "getSkuList");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadVipCard(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getVipCard())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String vipCard) throws Exception {
                        // The VIP card arrives as a plain String payload.
                        callback.onSuccess(vipCard, "getVipCard");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void loadUserLevel(final RequestCallback callback) {
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(UserService.class).getUserLevel())
                .subscribe(new Consumer<UserLevelEntity>() {
                    @Override
                    public void accept(UserLevelEntity entity) throws Exception {
                        // The level is passed on to the callback here, whereas
                        // UserInfoModel.saveUserLevel stores it instead.
                        callback.onSuccess(entity, "getUserLevel");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }

    public void checkForceUpdate(int versionCode, final RequestCallback callback) {
        // versionCode is the only input, and the Status result is handed over unexamined.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(AppService.class).getUpDateInfo(versionCode))
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        callback.onSuccess(status, "getIsNeedForceUpdate");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        ToastUtil.show(String.valueOf(error.getMessage()));
                    }
                });
    }
}
