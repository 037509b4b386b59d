/*
 * One catch attempt: the doll, the goods, its time and whether it succeeded. success is a
 * primitive boolean, so a missing key reads as false.
 */
package com.teldatra.api.bean;

/**
 * 抓取记录
 */
public class GameRecordEntity {
    private DollEntity dollDeviceEntity;
    private SkuEntity mGoods;
    private long createTime;
    private boolean success;

    public DollEntity getDollDeviceEntity() {
        return dollDeviceEntity;
    }

    public SkuEntity getmGoods() {
        return mGoods;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isSuccess() {
        return success;
    }
}
