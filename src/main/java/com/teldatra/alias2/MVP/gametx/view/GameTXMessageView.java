package com.teldatra.alias2.MVP.gametx.view;

/**
 * 消息通知接口
 */
public interface GameTXMessageView {
    /**
     * Single hook for danmaku text the user typed; implementers choose how to send it.
     */
    void sendDanmaku(String msg);
}
