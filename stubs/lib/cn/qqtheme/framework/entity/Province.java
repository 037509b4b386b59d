// Replacement written for this project of AndroidPicker's Province entity: a province with its cities.
package cn.qqtheme.framework.entity;

import java.util.List;

public class Province extends Area {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
