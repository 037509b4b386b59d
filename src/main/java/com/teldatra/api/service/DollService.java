package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.StartEntity;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 游戏相关的接口
 */

public interface DollService {

    /**
     * 开始游戏的接口
     */
    @FormUrlEncoded
    @POST("grab/start")
    Observable<StartEntity> start(@Field("machine_id") int machineId, @Field("goods_id") int goodsId);


    /**
     * 控制机器的接口
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("grab/move")
    Observable<ResponseBean> control(@Query("machine_id") int machineId, @Body RequestBody json);


    /**
     * 结束游戏的接口
     */
    @FormUrlEncoded
    @POST("grab/endPlay")
    Observable<ResponseBean<Void>> endPlay(@Field("machine_id") int machineId);
}
