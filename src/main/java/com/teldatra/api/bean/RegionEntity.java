/*
 * Self-nested region: a county points to its city, and the city to its province. Walking
 * county.getCity().getProvince() therefore yields the whole chain, while unused levels stay null.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 地区: 区县 {id, name, city}, 城市 {id, name, province}, 省 {id, name}
 */
public class RegionEntity implements Serializable {
    private int id;
    private String name;
    private RegionEntity city;
    private RegionEntity province;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public RegionEntity getCity() {
        return city;
    }

    public RegionEntity getProvince() {
        return province;
    }
}
