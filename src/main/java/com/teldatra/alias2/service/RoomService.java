/*
 * Runs one room command per intent on the IntentService worker thread. The "data" extra picks the
 * action and the "id" extra gives the room. "catch" posts a Move command with claw 1 to
 * DollService.control. "join_room" and "exit_room" call the join and exit endpoints of
 * ClipDollService. Each call is an RxJava request subscribed on the io scheduler and observed on
 * the main thread. Responses and errors are ignored or only logged, so callers get nothing back.
 * Any other action does nothing.
 */
package com.teldatra.alias2.service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;
import com.teldatra.net.ServiceFactory;
import com.teldatra.api.bean.RequestEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.service.ClipDollService;
import com.teldatra.api.service.DollService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RoomService extends IntentService {
    public RoomService() {
        // The name is used for the worker thread that runs onHandleIntent.
        super("RoomService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // The action string is first mapped to a code, then dispatched. Unknown strings become -1,
        // which matches no case below.
        int control_type = 0;
        // Callers must put extras on the intent. A missing "data" defaults to the empty string,
        // which selects no action, and a missing "id" defaults to room 0.
        Bundle bundle = intent.getExtras();
        String data = bundle.getString("data", "");
        int room_id = bundle.getInt("id", 0);
        // A String switch compares with equals, so the action names are case-sensitive.
        switch (data) {
            case "catch":
                control_type = 0;
                break;
            case "join_room":
                control_type = 1;
                break;
            case "exit_room":
                control_type = 2;
                break;
            default:
                control_type = -1;
        }
        switch (control_type) {
            //抓娃娃
            case 0:
                sendMove(room_id);
                break;
            //加入房间
            case 1:
                joinRoom2(room_id);
                break;
            //退出房间
            case 2:
                exitRoom2(room_id);
                break;
        }
    }

    /**
     * Serializes a RequestEntity with type Move and claw 1 through Gson, and sends it as a UTF-8
     * JSON body to the control endpoint for the given room.
     */
    private void sendMove(int room_id) {
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setType("Move");
        requestEntity.setClaw(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                new Gson().toJson(requestEntity));
        // subscribe returns at once, so onHandleIntent finishes while the request still runs on
        // the io scheduler. The Disposable is not kept, so nothing cancels the call.
        ServiceFactory.ApiClient.create(DollService.class)
                .control(room_id, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * 进入房间2
     */
    private void joinRoom2(int room_id) {
        // Same pattern as sendMove; success and failure are only written to the log under tag
        // 12222.
        ServiceFactory.ApiClient.create(ClipDollService.class)
                .joinRoom(room_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                        Log.i("12222", "accept: cg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.i("12222", "accept: cwg");
                    }
                });
    }

    /**
     * 退出房间2
     */
    private void exitRoom2(int room_id) {
        // Same pattern again; both the result and any error are discarded.
        ServiceFactory.ApiClient.create(ClipDollService.class)
                .exitRoom(room_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBean) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }
}
