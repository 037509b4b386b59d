package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.RechargeEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.WXPayEntity;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 充值相关接口
 */

public interface RechargeSeivice {

    /**
     * 微信支付
     *
     * @param price      支付真实的价格
     * @param coinNumber 支付币的数量
     */
    @FormUrlEncoded
    @POST("pay/wx_pay1")
    Observable<ResponseBean<WXPayEntity>> wxPay(@Field("price") Long price, @Field("billType") String coinNumber);


    /**
     * 支付宝支付
     *
     * @param price      支付真实的价格
     * @param coinNumber 支付币的数量
     */
    @FormUrlEncoded
    @POST("user/ali_pay")
    Observable<ResponseBean> alPay(@Field("price") Long price, @Field("billType") String coinNumber);

    /**
     * 获取充值卡的列表
     */
    @POST("recharge/list3")
    Observable<ResponseBean<List<RechargeEntity>>> getRechargeList(@Query("newUser") long newUser);

    /**
     * 微信支付下单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("pay/wxPayOrder")
    Observable<ResponseBean<WXPayEntity>> wxPayOrder(@Query("addressId") int addressId,@Body RequestBody json);

    /**
     * 支付宝支付下单
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("pay/aliPayOrder")
    Observable<ResponseBean> aliPayOrder(@Query("addressId") int addressId,@Body RequestBody json);
}
