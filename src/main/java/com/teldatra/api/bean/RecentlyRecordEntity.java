/*
 * Pairs the winning UserEntity with a long creation time for one recent win.
 */
package com.teldatra.api.bean;

/**
 * 最近抓中记录
 */
public class RecentlyRecordEntity {
    private UserEntity user;
    private long createTime;

    public UserEntity getUser() {
        return user;
    }

    public long getCreateTime() {
        return createTime;
    }
}
