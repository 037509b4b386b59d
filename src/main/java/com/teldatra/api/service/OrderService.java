package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 下单流程的相关接口
 */

public interface OrderService {

    /**
     * 核算邮费
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/getOrderTransport3")
    Observable<ResponseBean<OrderPostageEntity>> getOrderTransport(@Body RequestBody json);


    /**
     * 提交订单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("user/generateOrder3")
    Observable<ResponseBean> commitOrder(@Query("postage") String price,@Query("addressId") int addressId, @Body RequestBody json);
}
