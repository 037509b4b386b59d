/*
 * Serializable machine with id, status string and its cameras. Every field type, down to
 * CameraEntity, is Serializable, so a SkuEntity holding it can be parcelled through MyDollEntity.
 */
package com.teldatra.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 娃娃机, status "busy" / "idle" / "error"
 */
public class MachineEntity implements Serializable {
    private int id;
    private String status;
    private List<CameraEntity> cameraEntityList;

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public List<CameraEntity> getCameraEntityList() {
        return cameraEntityList;
    }
}
