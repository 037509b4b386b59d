/*
 * Read-only mission with id, name, reward and an integer status. status stays 0 when its key is
 * missing, since an int defaults to 0.
 */
package com.teldatra.api.bean;

/**
 * 任务, status 1 = 奖励可领取
 */
public class MissionEntity {
    private int id;
    private String name;
    private int reward;
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getReward() {
        return reward;
    }

    public int getStatus() {
        return status;
    }
}
