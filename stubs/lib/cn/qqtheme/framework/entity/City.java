// Replacement written for this project of AndroidPicker's City entity: a city with its counties.
package cn.qqtheme.framework.entity;

import java.util.List;

public class City extends Area {
    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
