/*
 * Serializable doll with id, name and picture. It must stay Serializable because MyDollEntity
 * writes it into a Parcel with writeSerializable.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 娃娃 (娃娃机上的娃娃)
 */
public class DollEntity implements Serializable {
    private int id;
    private String dollName;
    private PictureEntity picture;

    public int getId() {
        return id;
    }

    public String getDollName() {
        return dollName;
    }

    public PictureEntity getPicture() {
        return picture;
    }
}
