/*
 * Read-only win notice with nickname, avatar and doll_name; the snake_case field name is the JSON
 * key under Gson's default mapping.
 */
package com.teldatra.api.bean;

/**
 * 抓中播报 (type 3): 谁抓中了什么娃娃
 */
public class CatchDollUserInfoBean {
    private String nickname;
    private String avatar;
    private String doll_name;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDoll_name() {
        return doll_name;
    }
}
