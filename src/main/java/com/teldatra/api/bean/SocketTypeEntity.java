/*
 * Reads only type and machine_id; any other keys in the same message are ignored by this class.
 */
package com.teldatra.api.bean;

/**
 * 长连接消息类型: {"type":0,"machine_id":1,...}
 */
public class SocketTypeEntity {
    private int type;
    private int machine_id;

    public int getType() {
        return type;
    }

    public int getMachine_id() {
        return machine_id;
    }
}
