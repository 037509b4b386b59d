/*
 * Wraps a single int status, left at 0 when its key is missing.
 */
package com.teldatra.api.bean;

/**
 * 状态
 */
public class Status {
    private int status;

    public int getStatus() {
        return status;
    }
}
