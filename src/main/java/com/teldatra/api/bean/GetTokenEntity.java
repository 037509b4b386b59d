/*
 * Read-only token reply with access_token and openid, both named exactly as their JSON keys.
 */
package com.teldatra.api.bean;

/**
 * 微信 access_token 返回
 */
public class GetTokenEntity {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
