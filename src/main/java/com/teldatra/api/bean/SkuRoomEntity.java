/*
 * Room entry reply: goods id, price, doll name, an animated picture, the current player and recent
 * wins. Unlike SkuEntity it is not Serializable, so it cannot pass through writeSerializable.
 * records stays null when its key is missing, because list fields get no default.
 */
package com.teldatra.api.bean;

import java.util.List;

/**
 * 进入房间返回
 */
public class SkuRoomEntity {
    private int id;
    private int price;
    private String doll_name;
    private PictureEntity gif;
    private UserEntity player;
    private List<RecentlyRecordEntity> records;

    public int getId() {
        return id;
    }

    public int getPrice() {
        return price;
    }

    public String getDoll_name() {
        return doll_name;
    }

    public PictureEntity getGif() {
        return gif;
    }

    public UserEntity getPlayer() {
        return player;
    }

    public List<RecentlyRecordEntity> getRecords() {
        return records;
    }
}
