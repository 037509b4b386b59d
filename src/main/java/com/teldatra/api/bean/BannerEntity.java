/*
 * Read-only banner with a picture, a text and a link target, filled by deserialization since it
 * has no setters.
 */
package com.teldatra.api.bean;

/**
 * 首页轮播图
 */
public class BannerEntity {
    private PictureEntity picture;
    private String message;
    private String url;

    public PictureEntity getPicture() {
        return picture;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }
}
