/*
 * Serializable user with id, nickname, avatar, coin balance, catch count, invite code and
 * vip_receive as a long. It is Serializable because the Serializable LoginEntity holds one. All
 * fields are read-only, and their snake_case names are the JSON keys.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class UserEntity implements Serializable {
    private int id;
    private String nickname;
    private PictureEntity avatar_picture;
    private int balance;
    private int success_counter;
    private String inviteCode;
    private long vip_receive;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public PictureEntity getAvatar_picture() {
        return avatar_picture;
    }

    public int getBalance() {
        return balance;
    }

    public int getSuccess_counter() {
        return success_counter;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public long getVip_receive() {
        return vip_receive;
    }
}
