/*
 * Holds the single reward amount returned when a mission reward is claimed.
 */
package com.teldatra.api.bean;

/**
 * 领取任务奖励返回
 */
public class GetMissionEntity {
    private int reward;

    public int getReward() {
        return reward;
    }
}
