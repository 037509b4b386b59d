/*
 * Recharge package with price and coins as longs, a label text and a picture; all fields are
 * read-only and filled by deserialization.
 */
package com.teldatra.api.bean;

/**
 * 充值套餐, message 为 "周卡" / "月卡" / "新手礼包" 等
 */
public class RechargeEntity {
    private long price;
    private long coins;
    private String message;
    private PictureEntity picture;

    public long getPrice() {
        return price;
    }

    public long getCoins() {
        return coins;
    }

    public String getMessage() {
        return message;
    }

    public PictureEntity getPicture() {
        return picture;
    }
}
