/*
 * Read-only bill row with a type string, the related DollEntity, a long creation time and an
 * integer amount.
 */
package com.teldatra.api.bean;

/**
 * 账单
 */
public class BillEntity {
    private String billType;
    private DollEntity deviceEntity;
    private long createTime;
    private int money;

    public String getBillType() {
        return billType;
    }

    public DollEntity getDeviceEntity() {
        return deviceEntity;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMoney() {
        return money;
    }
}
