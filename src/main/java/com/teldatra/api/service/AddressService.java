package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.ResponseBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 地址管理的接口
 */

public interface AddressService {
    /**
     * 获取地址列表
     */
    @POST("address/list")
    Observable<ResponseBean<List<AddressEntity>>> getAddressList();

    /**
     *  新增或修改地址
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("address/saveOrUpdate")
    Observable<ResponseBean> addOrEditAddress(@Body RequestBody json);

    /**
     * 清除地址
     */
    @FormUrlEncoded
    @POST("address/remove")
    Observable<ResponseBean> deleteAddress(@Field("id") int id);

    /**
     * 设置默认地址
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("address/sort")
    Observable<ResponseBean> setDefaultAddress(@Body RequestBody json);
}
