package com.teldatra.alias2.MVP.gametx.view;

/**
 * 消息通知接口
 */
public interface GameTXMessageView {
    /**
     * Single hook for text shown to the user; implementers choose how to display it.
     */
    void showMessage(String msg);
}
