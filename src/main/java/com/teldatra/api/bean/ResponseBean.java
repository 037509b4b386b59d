/*
 * Generic envelope in which T is fixed by the declared response type, so one class serves every
 * reply whatever its result's shape.
 */
package com.teldatra.api.bean;

/**
 * 接口统一返回: {"state":"0","msg":"...","result":...}
 */
public class ResponseBean<T> {
    private String state;
    private String msg;
    private T result;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
