/*
 * Declares Retrofit endpoints for user account features: avatar upload, rankings, commission and
 * level data, profile updates, invitation codes, doll conversion, record lists, tasks and new-user
 * gifts. Most calls return a ResponseBean envelope for RxUtils.wrapRestCall. uploadAvatar,
 * getRank, convertDolls and the new-user gift calls are declared with other types, and since Java
 * generics are invariant they do not match that method's parameter. uploadAvatar takes its full
 * URL per call through @Url. Several paths begin with a slash, which Retrofit resolves from the
 * host root rather than under the base URL's path.
 */
package com.teldatra.api.service;

import io.reactivex.Observable;

import com.teldatra.api.bean.BillEntity;
import com.teldatra.api.bean.DeliveryRecordEntity;
import com.teldatra.api.bean.GameRecordEntity;
import com.teldatra.api.bean.GetMissionEntity;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.api.bean.MissionEntity;
import com.teldatra.api.bean.MyDollEntity;
import com.teldatra.api.bean.RankEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.api.bean.Status;
import com.teldatra.api.bean.UploadEntity;
import com.teldatra.api.bean.UserLevelEntity;
import com.xiyoukeji.common.base.BaseModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 用户相关的接口
 */

public interface UserService {
    /**
     * 上传头像
     */
    @Multipart
    @POST
    Observable<UploadEntity> uploadAvatar(@Url String url,@PartMap Map<String, RequestBody> params,
                                                @Part MultipartBody.Part file);

    /**
     * The type argument is sent as the billboard form field, and the reply is parsed straight into
     * RankEntity with no envelope.
     */
    @FormUrlEncoded
    @POST("user/billboard")
    Observable<RankEntity> getRank(@Field("billboard") String type);

    /**
     * 获取领取的返回佣金
     */
    @POST("user/receive")
    Observable<ResponseBean<Status>> getReceiveCoin();

    /**
     * 获取用户相关的等级信息
     */
    @POST("user/userLevel")
    Observable<ResponseBean<UserLevelEntity>> getUserLevel();

    /**
     * picture_id is a boxed Integer, so either argument may be null, and Retrofit skips null form
     * fields, so either value can be sent alone.
     */
    @FormUrlEncoded
    @POST("user/updateInfo")
    Observable<ResponseBean<LoginEntity>> updateUserMessage(@Field("picture_id") Integer id, @Field("nickname") String name);

    /**
     * Parameterless; the envelope's result is read as a plain String.
     */
    @POST("user/userLevelPresent")
    Observable<ResponseBean<String>> getUserLevelPresent();

    /**
     * Like getUserLevelPresent, this posts nothing and reads the result as a String.
     */
    @POST("user/getVipCard")
    Observable<ResponseBean<String>> getVipCard();


    /**
     * The argument deviceInfo is posted as device_info, and the code as code.
     */
    @FormUrlEncoded
    @POST("user/active_invitation_code")
    Observable<ResponseBean> inputInviteCode(@Field("code") String code,@Field("device_info") String deviceInfo);


    /**
     * 转换娃娃
     *
     * @param dollId 要转换的礼物ID
     */
    @POST("/user/generateChange")
    Observable<BaseModel<String>> convertDolls(@Query("goodsId") int dollId, @Body RequestBody json);

    /**
     * 获取 宝物列表
     */
    @POST("user/checkDolls")
    Observable<ResponseBean<List<MyDollEntity>>> getMyDoll();

    /**
     * 获取 游戏记录列表
     */
    @POST("user/checkGrabRecords")
    Observable<ResponseBean<List<GameRecordEntity>>> getGameRecord();

    /**
     * 获取 发货记录列表
     */
    @POST("user/checkOrders")
    Observable<ResponseBean<List<DeliveryRecordEntity>>> getDeliveryRecord();

    /**
     * 获取账单列表
     */
    @POST("user/checkBills")
    Observable<ResponseBean<List<BillEntity>>> getBillList();

    /**
     * 获取 任务的列表
     */
    @POST("/task/taskList")
    Observable<ResponseBean<List<MissionEntity>>> taskList();

    /**
     * 领取 对应的任务奖励
     */
    @POST("/task/taskReceive")
    Observable<ResponseBean<GetMissionEntity>> taskReceive(@Query("taskId") int taskId);

    /**
     * 查看新用户礼包列表
     */
    @POST("/user/userWealList")
    Observable<BaseModel<List<SkuEntity>>> getNewUserGift();


    /**
     * 领取新用户礼包
     */
    @POST("/user/receiveUserWeal")
    Observable<BaseModel<String>> reveiveNewUserGift(@Query("goodsId") int dollId);
}
