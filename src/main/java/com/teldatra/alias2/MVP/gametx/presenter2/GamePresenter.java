/*
 * Drives the game screen: each public method turns a user action into a call on a GameTXPresenter
 * model, passing itself as the callback. Claw moves and the grab serialize a RequestEntity to a
 * JSON body with Gson and send it for the room id read from GameView.getMachineId at call time.
 * Replies come back through onSuccess, which casts the result to the type expected for its tag and
 * either updates the view or shows a toast. The view is held for the presenter's lifetime, and
 * replies are dropped whenever it is null.
 */
package com.teldatra.alias2.MVP.gametx.presenter2;

import com.google.gson.Gson;
import com.teldatra.alias2.MVP.gametx.presenter.GameTXPresenter;
import com.teldatra.alias2.MVP.gametx.view2.GameView;
import com.teldatra.alias2.constant.RequestCallback;
import com.teldatra.api.bean.DetailsEntity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.RequestEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuRoomEntity;
import com.teldatra.api.bean.StartEntity;
import com.xiyoukeji.common.util.ToastUtil;
import com.xiyoukeji.common.base.ListModel;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter for the game screen. Every model reply arrives in onSuccess(o, tag) and is routed by its string
 * tag, so each tag the model sends must match a case here.
 */
public class GamePresenter implements RequestCallback<Object,String>{

    GameView view;
    GameTXPresenter model;

    public GamePresenter(GameView view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter works with its own
        // GameTXPresenter.
        model = new GameTXPresenter();
    }

    public void start(){
        model.loadDetails(GamePresenter.this);
    }

    public void startGame(int machineId,int goodsId){
        model.startGame(machineId,goodsId,GamePresenter.this);
    }

    public void moveForward(){

        // Forward is +3 on the Y axis with X at 0 and the claw at 0; moveBackward uses -3 on Y,
        // and moveLeft and moveRight put -3 and +3 on X instead.
        RequestEntity entity = new RequestEntity();
        entity.setType("Move");
        entity.setTimeX(0);
        entity.setTimeY(3);
        entity.setClaw(0);

        // Each move builds its own MediaType and Gson; the request body is the entity serialized
        // as UTF-8 JSON.
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);
        RequestBody body = RequestBody.create(JSON, requestJson);
        // The room is read from the view at call time, so getMachineId must return the current room
        // before any move is sent.
        model.moveUp(view.getMachineId(),body,GamePresenter.this);
    }

    public void moveBackward(){
        RequestEntity entity = new RequestEntity();
        entity.setType("Move");
        entity.setTimeX(0);
        entity.setTimeY(-3);
        entity.setClaw(0);

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);
        RequestBody body = RequestBody.create(JSON, requestJson);
        model.moveDown(view.getMachineId(),body,GamePresenter.this);
    }

    public void moveLeft(){
        RequestEntity entity = new RequestEntity();
        entity.setType("Move");
        entity.setTimeX(-3);
        entity.setTimeY(0);
        entity.setClaw(0);

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);
        RequestBody body = RequestBody.create(JSON, requestJson);
        model.moveLeft(view.getMachineId(),body,GamePresenter.this);
    }

    public void moveRight(){
        RequestEntity entity = new RequestEntity();
        entity.setType("Move");
        entity.setTimeX(3);
        entity.setTimeY(0);
        entity.setClaw(0);

        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");

        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);
        RequestBody body = RequestBody.create(JSON, requestJson);
        model.moveRight(view.getMachineId(),body,GamePresenter.this);
    }

    public void catchDoll(){
        RequestEntity entity = new RequestEntity();
        entity.setType("Move");
        // Only type and claw are set; claw 1 marks the grab, and the time fields keep whatever
        // RequestEntity defaults to.
        entity.setClaw(1);
        MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new Gson();
        String requestJson = gson.toJson(entity);
        RequestBody body = RequestBody.create(JSON, requestJson);
        // The waiting toast appears before the request is sent, whatever its outcome.
        ToastUtil.show("已下爪,请耐心等待下爪结果");
        model.catchDoll(view.getMachineId(),body,GamePresenter.this);

    }

    public void requestDetail(Integer id){
        model.enterSkuRoom(id,this);
    }

    public void loadUser(){
        model.getUserMessage(this);
    }

    public void sendDanmaku(String str){
        // The text goes to the room from getMachineId; the reply is handled by the sendDanmaku
        // case in onSuccess.
        model.sendDanmaku(view.getMachineId(),str,this);
    }


    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onSuccess(Object o, String s) {
        if(view!=null) {
            // Each case casts o to the type it expects, so a tag paired with a different result
            // type throws ClassCastException; a tag with no case passes without effect.
            switch (s) {
                case "start":
                    StartEntity entity = (StartEntity) o;
                    // State "30004" is checked first and ends handling after showStateError. State
                    // "0" with ready true calls onDollReady, "0" with ready false shows the
                    // machine-busy toast, and any other state shows the reply's own message.
                    if("30004".equals(entity.getState())){
                        view.showStateError();
                        return;
                    }
                    if ("0".equals(entity.getState())) {
                        if (entity.isReady()) {
                            view.onDollReady();
                        } else {
                            ToastUtil.show("娃娃机正在被使用,请等待...");
                        }
                    }else {
                        ToastUtil.show(entity.getMsg());
                    }
                    break;
                // Move and grab replies are accepted but need no view update.
                case "toUp":
                    break;
                case "toDown":
                    break;
                case "toLeft":
                    break;
                case "toRight":
                    break;
                case "catchDoll":
                    break;
                case "enterRoom":
                    SkuRoomEntity roomEntity = (SkuRoomEntity) o;
                    view.showRoom(roomEntity);
                    break;
                case "showCircusee":
                    ListModel<DetailsEntity> listModel = (ListModel<DetailsEntity>) o;
                    view.showDetails(listModel);
                    break;
                case "getUserMsg":
                    LoginEntity user = (LoginEntity) o;
                    view.showUserInfo(user);
                    break;
                case "sendDanmaku":
                    ResponseBean bean = (ResponseBean) o;
                    // Only a failure is surfaced; state "0" passes silently.
                    if (!"0".equals(bean.getState())){
                        ToastUtil.show(bean.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(Throwable throwable) {

    }
}
