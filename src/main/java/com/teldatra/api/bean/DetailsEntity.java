/*
 * Carries a single field, the avatar PictureEntity, whose url gives the image.
 */
package com.teldatra.api.bean;

/**
 * 围观用户
 */
public class DetailsEntity {
    private PictureEntity avatar_picture;

    public PictureEntity getAvatar_picture() {
        return avatar_picture;
    }
}
