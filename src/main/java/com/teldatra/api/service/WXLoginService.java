/*
 * Calls WeChat's public OAuth endpoints by absolute URL, which Retrofit uses instead of the base
 * URL. getToken exchanges an authorization code for an access token, and getWXInfo then fetches
 * the profile with that token and the openid.
 */
package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.GetTokenEntity;
import com.teldatra.api.bean.WXInfoEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WXLoginService {
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<GetTokenEntity> getToken(@Query("appid") String appId, @Query("secret") String secret,
                                                 @Query("code") String code, @Query("grant_type") String authorizationCode);

    @GET("https://api.weixin.qq.com/sns/userinfo")
    Observable<WXInfoEntity> getWXInfo(@Query("access_token") String accessToken, @Query("openid") String openid);
}
