/*
 * Declares Retrofit endpoints for the doll-grabbing screens: banners, goods lists by id or search
 * text, entering a goods room, province data, the category list, room join and exit, and sending
 * in-room messages. Most calls return a ResponseBean envelope suited to RxUtils.wrapRestCall.
 * getConvertDolls returns a BaseModel, and its path begins with a slash, so Retrofit resolves it
 * from the host root.
 */
package com.teldatra.api.service;

import io.reactivex.Observable;

import cn.qqtheme.framework.entity.Province;

import com.teldatra.api.bean.BannerEntity;
import com.teldatra.api.bean.GoodsType;
import com.teldatra.api.bean.MyDollEntity;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.api.bean.SkuRoomEntity;
import com.xiyoukeji.common.base.BaseModel;
import com.xiyoukeji.common.base.ListModel;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 抓娃娃的接口
 */

public interface ClipDollService {
    /**
     * 顶部轮播图的接口
     */
    @POST("carousel/list")
    Observable<ResponseBean<List<BannerEntity>>> getBannerList();

    /**
     * 点击不同的商品标签，更换当前对应分类的商品数据
     *
     * @param page 是否分页
     */
    @FormUrlEncoded
    @POST("goods/goods_list")
    Observable<ResponseBean<ListModel<SkuEntity>>> getSkuList(@Field("id") int id, @Field("isPage") String page);


    /**
     * 获取 可兑换 礼物列表
     */
    @POST("/user/changeDollList")
    Observable<BaseModel<List<MyDollEntity>>> getConvertDolls();

    /**
     * 搜索接口
     *
     * @param dollName 搜索的名称
     */
    @FormUrlEncoded
    @POST("goods/search_goods")
    Observable<ResponseBean<ListModel<SkuEntity>>> getSearchList(@Field("doll_name") String dollName);

    /**
     * 点击商品进去的游戏接口
     */
    @FormUrlEncoded
    @POST("goods/get_goods")
    Observable<ResponseBean<SkuRoomEntity>> enterSkuRoom(@Field("id") Integer id);

    /**
     * 获取省市数据
     */
    @POST("address/selector")
    Observable<ResponseBean<List<Province>>> getCities();

    /**
     * Takes no parameters; the list is wrapped in ListModel inside the envelope, the same wrapping
     * used by getSkuList and getSearchList.
     */
    @POST("goods/category_list")
    Observable<ResponseBean<ListModel<GoodsType>>> getGoodsType();


    /**
     * Not form-encoded, so the room id travels in the query string as room rather than in the
     * body.
     */
    @POST("socket/joinRoom")
    Observable<ResponseBean> joinRoom(@Query("room") int id);

    /**
     * Uses the same room query parameter as joinRoom, posted to the exit path.
     */
    @POST("socket/exitRoom")
    Observable<ResponseBean> exitRoom(@Query("room") int id);

    /**
     * Form-encoded: machine_id and content go in the request body.
     */
    @FormUrlEncoded
    @POST("grab/talk")
    Observable<ResponseBean> sendDanmaku(@Field("machine_id") int machine_id, @Field("content") String content);
}
