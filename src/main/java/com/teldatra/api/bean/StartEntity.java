/*
 * Start-game reply with its own state and msg fields plus a ready flag, shaped like ResponseBean
 * but without a result.
 */
package com.teldatra.api.bean;

/**
 * 开始游戏返回
 */
public class StartEntity {
    private String state;
    private String msg;
    private boolean ready;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isReady() {
        return ready;
    }
}
