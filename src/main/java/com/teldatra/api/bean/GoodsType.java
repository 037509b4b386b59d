/*
 * Serializable category with id and name. It is Serializable because SkuEntity holds one, and
 * SkuEntity travels through writeSerializable in MyDollEntity.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 商品分类
 */
public class GoodsType implements Serializable {
    private int id;
    private String category_name;

    public int getId() {
        return id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }
}
