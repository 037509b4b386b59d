/*
 * Write-only body for a machine command: a type, two timing values and a claw value, each set
 * through a setter. Unset int fields stay 0 and are still written as 0.
 */
package com.teldatra.api.bean;

/**
 * 操作娃娃机请求体: {"type":"Move","timeX":0,"timeY":0,"claw":0}
 */
public class RequestEntity {
    private String type;
    private int timeX;
    private int timeY;
    private int claw;

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeX(int timeX) {
        this.timeX = timeX;
    }

    public void setTimeY(int timeY) {
        this.timeY = timeY;
    }

    public void setClaw(int claw) {
        this.claw = claw;
    }
}
