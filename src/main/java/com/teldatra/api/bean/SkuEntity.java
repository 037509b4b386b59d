/*
 * Goods item with id, doll name, price, picture, its machine and category. It is Serializable and
 * holds only Serializable types (PictureEntity, MachineEntity and GoodsType) because MyDollEntity
 * writes it into a Parcel with writeSerializable; a non-Serializable field would make that write
 * fail.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 商品 (娃娃及其娃娃机)
 */
public class SkuEntity implements Serializable {
    private int id;
    private String doll_name;
    private int price;
    private PictureEntity picture;
    private MachineEntity grab_doll_machine;
    private GoodsType category;

    public int getId() {
        return id;
    }

    public String getDoll_name() {
        return doll_name;
    }

    public int getPrice() {
        return price;
    }

    public PictureEntity getPicture() {
        return picture;
    }

    public MachineEntity getGrab_doll_machine() {
        return grab_doll_machine;
    }

    public GoodsType getCategory() {
        return category;
    }
}
