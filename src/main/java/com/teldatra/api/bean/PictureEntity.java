/*
 * Serializable so it can be embedded in MyDollEntity's parcel and in the other Serializable
 * models.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 图片: {"url":"..."}
 */
public class PictureEntity implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
