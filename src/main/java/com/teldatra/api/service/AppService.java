/*
 * Declares Retrofit endpoints for app-level calls: version info, feedback, multipart upload,
 * activity recording and a details list, each issuing one POST relative to the base URL.
 */
package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.DetailsEntity;
import com.teldatra.api.bean.OssMessageEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.Status;
import com.xiyoukeji.common.base.ListModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * 应用相关的接口
 */

public interface AppService {
    /**
     * app更新版本的接口
     */
    @POST("account/version")
    Observable<ResponseBean<Status>> getUpDateInfo(@Query("id") int id);

    /**
     * The num argument is sent as the phone form field.
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<ResponseBean> adviceBack(@Field("message") String message, @Field("phone") String num);

    /**
     * Each map entry becomes one multipart part named by its key.
     */
    @Multipart
    @POST("upload")
    Observable<ResponseBean<OssMessageEntity>> getOssMessage(@PartMap Map<String, RequestBody> params);

    @POST("account/activeRecord")
    Observable<ResponseBean> activeRecord();

    /**
     * Declared as ListModel rather than a ResponseBean envelope, so it does not match
     * RxUtils.wrapRestCall's parameter type.
     */
    @POST("user/get_onlookers")
    Observable<ListModel<DetailsEntity>> getDetailsList();
}
