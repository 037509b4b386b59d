/*
 * Issues the game-room network requests: starting a game, loading the detail list, sending the
 * four moves and the catch command, entering a room, fetching the user's profile and sending
 * danmaku text. Every method creates a service from ServiceFactory.ApiClient and subscribes to it.
 * On success it hands the result to the caller's RequestCallback with a fixed tag string, so one
 * callback can serve all requests by switching on the tag. Failures never reach the callback; they
 * are only shown as a toast. The class holds no state, so calls can be made in any order and can
 * overlap.
 */
package com.teldatra.alias2.MVP.gametx.presenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.net.ServiceFactory;
import com.teldatra.api.bean.DetailsEntity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuRoomEntity;
import com.teldatra.api.bean.StartEntity;
import com.teldatra.api.net.RxUtils;
import com.teldatra.api.service.AppService;
import com.teldatra.api.service.ClipDollService;
import com.teldatra.api.service.DollService;
import com.teldatra.api.service.LoginService;
import com.xiyoukeji.common.util.ToastUtil;
import com.xiyoukeji.common.base.ListModel;

import okhttp3.RequestBody;

/**
 * 游戏房间的网络请求
 */
public class GameTXPresenter {

    /**
     * 开始游戏
     * @param callback 请求回调
     */
    public void startGame(int machineId , int goodsId ,final RequestCallback callback){
        // The request runs on the io scheduler, and observeOn moves delivery to the Android main
        // thread, so the callback may update views directly.
        ServiceFactory.ApiClient.create(DollService.class)
                .start(machineId,goodsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartEntity>() {
                    @Override
                    public void accept(StartEntity startEntity) throws Exception {
                        // The tag start is how the shared callback recognizes this result.
                        // Renaming it needs the matching change wherever the callback compares
                        // tags.
                        callback.onSuccess(startEntity,"start");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // String.valueOf turns a null message into the text null instead of
                        // passing null to the toast. The callback is not told about the failure,
                        // so a caller cannot reset its own waiting state from this path.
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 获取详情列表
     * @param callback 请求回调
     */
    public void loadDetails(final RequestCallback callback){
        // The detail list arrives wrapped in a ListModel and is passed on whole, tagged
        // showCircusee.
        ServiceFactory.ApiClient.create(AppService.class)
                .getDetailsList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ListModel<DetailsEntity>>() {
                    @Override
                    public void accept(ListModel<DetailsEntity> detailsEntity) throws Exception {
                        callback.onSuccess(detailsEntity,"showCircusee");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 控制娃娃机向上移动
     * @param body     请求参数
     * @param callback 请求回调
     */
    public void moveUp(int id , RequestBody body , final RequestCallback callback){
        // moveUp, moveDown, moveLeft, moveRight and catchDoll send the identical control(id, body)
        // request; only the tag given to the callback differs. The action therefore has to be
        // encoded in the body the caller builds. For example, passing moveLeft a body built for
        // another action sends that body unchanged, and only the tag toLeft reflects which method
        // was used.
        ServiceFactory.ApiClient.create(DollService.class)
                .control(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"toUp");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 控制娃娃机向下移动
     * @param body     请求参数
     * @param callback 请求回调
     */
    public void moveDown(int id , RequestBody body , final RequestCallback callback){
        ServiceFactory.ApiClient.create(DollService.class)
                .control(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"toDown");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 控制娃娃机向左移动
     * @param body     请求参数
     * @param callback 请求回调
     */
    public void moveLeft(int id , RequestBody body , final RequestCallback callback){
        // Same control request; the result is tagged toLeft.
        ServiceFactory.ApiClient.create(DollService.class)
                .control(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"toLeft");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                            ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 控制娃娃机向右移动
     * @param body     请求参数
     * @param callback 请求回调
     */
    public void moveRight(int id , RequestBody body , final RequestCallback callback){
        // Same control request; the result is tagged toRight.
        ServiceFactory.ApiClient.create(DollService.class)
                .control(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"toRight");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 控制娃娃机抓取
     * @param body     请求参数
     * @param callback 请求回调
     */
    public void catchDoll(int id , RequestBody body ,final RequestCallback callback){
        // Same control request; a success is tagged catchDoll.
        ServiceFactory.ApiClient.create(DollService.class)
                .control(id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"catchDoll");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the other error handlers, this toasts the throwable's toString,
                        // which includes its class name, rather than only its message.
                        ToastUtil.show(throwable+"");
                    }
                });
    }

    /**
     * 进入房间
     * @param id       房间ID
     * @param callback 请求回调
     */
    public void enterSkuRoom(Integer id , final RequestCallback callback){
        // Scheduling is left to RxUtils.wrapRestCall here instead of explicit subscribeOn and
        // observeOn calls; the room result is tagged enterRoom.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(ClipDollService.class)
                .enterSkuRoom(id))
                .subscribe(new Consumer<SkuRoomEntity>() {
                    @Override
                    public void accept(SkuRoomEntity skuRoomEntity) throws Exception {
                        callback.onSuccess(skuRoomEntity,"enterRoom");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 获取用户信息
     * @param callback 请求回调
     */
    public void getUserMessage(final RequestCallback callback){
        // Also goes through wrapRestCall; the LoginEntity result is tagged getUserMsg.
        RxUtils.wrapRestCall(ServiceFactory.ApiClient.create(LoginService.class)
                .getUserMessage())
                .subscribe(new Consumer<LoginEntity>() {
                    @Override
                    public void accept(LoginEntity loginEntity) throws Exception {
                        callback.onSuccess(loginEntity,"getUserMsg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /**
     * 弹幕消息发送
     * @param danmaku  弹幕消息
     * @param callback 请求回调
     */
    public void sendDanmaku(int id  ,String danmaku , final RequestCallback callback){
        // The text goes to the service unchanged along with the given id. A success is tagged
        // sendDanmaku, and a failure only shows a toast.
        ServiceFactory.ApiClient.create(ClipDollService.class)
                .sendDanmaku(id,danmaku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        callback.onSuccess(responseBean,"sendDanmaku");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show(String.valueOf(throwable.getMessage()));
                    }
                });
    }
}
