/*
 * Unchecked, so it can be thrown from stream operators without declarations; it carries the
 * server's state code beside its message.
 */
package com.teldatra.api.net;

/**
 * 服务器返回 state 不为 "0" 时的异常, message 为服务器的 msg
 */
public class MyException extends RuntimeException {
    private String state;

    public MyException(String msg, String state) {
        super(msg);
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
