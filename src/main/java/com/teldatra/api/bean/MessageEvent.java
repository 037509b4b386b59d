/*
 * Mutable carrier for a third-party login profile: name, openid, photo url, gender, city and
 * province, all plain strings. It has only the default constructor and a getter and setter for
 * each field, so an instance starts empty and is filled one field at a time. Nothing checks for
 * null or empty values, so consumers must handle fields that were never set.
 */
package com.teldatra.api.bean;

/**
 * QQ 登录用户信息事件
 */
public class MessageEvent {
    private String name;
    private String openid;
    private String photoUrl;
    private String gender;
    private String city;
    private String province;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
