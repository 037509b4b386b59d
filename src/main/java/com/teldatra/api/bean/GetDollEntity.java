/*
 * Catch result: machine id, status, comfort flag and the dolls won. getMachineId exposes the field
 * machine_id, so the JSON key stays machine_id while callers use the camel-case getter.
 */
package com.teldatra.api.bean;

import java.util.List;

/**
 * 抓取结果 (type 0): status > 0 为抓中个数, comfort 1 为安慰
 */
public class GetDollEntity {
    private int machine_id;
    private int status;
    private int comfort;
    private List<MyDollEntity> dollList;

    public int getMachineId() {
        return machine_id;
    }

    public int getStatus() {
        return status;
    }

    public int getComfort() {
        return comfort;
    }

    public List<MyDollEntity> getDollList() {
        return dollList;
    }
}
