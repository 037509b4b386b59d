/*
 * Read-only chat message pairing its text with the sending UserEntity.
 */
package com.teldatra.api.bean;

/**
 * 弹幕 (type 2)
 */
public class DanmakuEntity {
    private String content;
    private UserEntity user;

    public String getContent() {
        return content;
    }

    public UserEntity getUser() {
        return user;
    }
}
