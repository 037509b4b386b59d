/*
 * Read-only camera with a facing string and a stream url. It is Serializable so it can sit inside
 * a Serializable MachineEntity's list.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 娃娃机摄像头, towardTypeEnum "FRONT_SIDE" / "BESIDE"
 */
public class CameraEntity implements Serializable {
    private String towardTypeEnum;
    private String url;

    public String getTowardTypeEnum() {
        return towardTypeEnum;
    }

    public String getUrl() {
        return url;
    }
}
