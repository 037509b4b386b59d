/*
 * Postage reply with an int status code and an int postage amount. status is the only field with a
 * setter, so it can be overwritten after parsing.
 */
package com.teldatra.api.bean;

/**
 * 邮费: status 1 包邮, 2 已付, 35515 需付邮费, 0 / 30016 不能配送
 */
public class OrderPostageEntity {
    private int status;
    private int postage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPostage() {
        return postage;
    }
}
