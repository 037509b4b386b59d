/*
 * Upload reply carrying a nullable Integer picture id.
 */
package com.teldatra.api.bean;

/**
 * 上传返回
 */
public class UploadEntity {
    private Integer pictureId;

    public Integer getPictureId() {
        return pictureId;
    }
}
