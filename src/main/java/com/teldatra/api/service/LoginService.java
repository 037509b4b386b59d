/*
 * Declares Retrofit endpoints for account sessions: fetching the current user, a parameterless
 * test login, WeChat and QQ logins, logout and sign-in. The login calls return a LoginEntity
 * inside the ResponseBean envelope, so they can go through RxUtils.wrapRestCall. The two
 * third-party logins send the profile fields under the same names, and only the final tag field
 * differs.
 */
package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.ResponseBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 登录相关的接口
 */

public interface LoginService {
    /**
     * 获取用户的基本信息的接口
     */
    @POST("account/get")
    Observable<ResponseBean<LoginEntity>> getUserMessage();

    /**
     * Posts with no fields or body, yet returns the same LoginEntity envelope as the third-party
     * logins.
     */
    @POST("account/loginTest")
    Observable<ResponseBean<LoginEntity>> login();

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("account/wx_login")
    Observable<ResponseBean<LoginEntity>> weChatLogin(@Field("nickname") String name, @Field("sex") String sex, @Field("code") String openId,
                                              @Field("country") String country, @Field("province") String province,
                                              @Field("city") String city, @Field("picture") String picture, @Field("partner_tag") String partnerTag);

    /**
     * The raw ResponseBean gives callers no typed result, only the envelope's state and message.
     */
    @POST("account/logout")
    Observable<ResponseBean> logOut();

    /**
     * Posts the same form fields as weChatLogin, except the partner tag, which goes as supply_tag here
     * instead of partner_tag.
     */
    @FormUrlEncoded
    @POST("account/qq_login")
    Observable<ResponseBean<LoginEntity>> qQLogin(@Field("nickname") String name, @Field("sex") String sex, @Field("code") String openId,
                                          @Field("country") String country, @Field("province") String province,
                                          @Field("city") String city, @Field("picture") String picture, @Field("supply_tag") String supplyTag);


    /**
     * A parameterless POST whose raw ResponseBean, like logOut's, carries no typed result.
     */
    @POST("user/sign_in")
    Observable<ResponseBean> signIin();
}
