/*
 * Occupancy message carrying a status string and the UserEntity currently playing.
 */
package com.teldatra.api.bean;

/**
 * 娃娃机占用 (type 1): status "busy" / "idle"
 */
public class PlayerEntity {
    private String status;
    private UserEntity player;

    public String getStatus() {
        return status;
    }

    public UserEntity getPlayer() {
        return player;
    }
}
