/*
 * User level reply with two read-only strings, userLevel and userTransport.
 */
package com.teldatra.api.bean;

/**
 * 用户等级
 */
public class UserLevelEntity {
    private String userLevel;
    private String userTransport;

    public String getUserLevel() {
        return userLevel;
    }

    public String getUserTransport() {
        return userTransport;
    }
}
