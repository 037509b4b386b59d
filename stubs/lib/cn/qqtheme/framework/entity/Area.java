// Replacement written for this project of AndroidPicker's Area entity: a region's id and name as the server's region tree gives them.
package cn.qqtheme.framework.entity;

public class Area {
    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
