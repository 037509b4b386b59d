/*
 * Holds one delivery address: id, recipient, phone, detail text, default flag and county. The
 * county is read back as a nested RegionEntity chain, while an edit sets a plain county id string
 * instead.
 */
package com.teldatra.api.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressEntity implements Serializable {
    /**
     * Integer rather than int, so the id can be null where an int would default to 0.
     */
    private Integer id;
    private String name;
    private String phone;
    private String countyId;
    private String detailAddress;
    private boolean defaultAddress;
    private RegionEntity county;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * countyId and defaultAddress have setters but no getters here, so nothing in this class reads
     * them back.
     */
    public void setCountyId(String countyId) {
        this.countyId = countyId;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public RegionEntity getCounty() {
        return county;
    }
}
