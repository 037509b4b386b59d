/*
 * Third-party profile reply in which @SerializedName binds each lowercase JSON key to an
 * m-prefixed field. The JSON keys and the Java names can therefore differ without breaking
 * parsing.
 */
package com.teldatra.api.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信用户信息
 */
public class WXInfoEntity {
    @SerializedName("nickname")
    private String mNickname;
    /**
     * sex is kept as a String, so under Gson a numeric value is read as its text rather than
     * failing.
     */
    @SerializedName("sex")
    private String mSex;
    @SerializedName("openid")
    private String mOpenid;
    @SerializedName("country")
    private String mCountry;
    @SerializedName("province")
    private String mProvince;
    @SerializedName("city")
    private String mCity;
    @SerializedName("headimgurl")
    private String mHeadimgurl;

    /**
     * The getters keep the m prefix, as in getmNickname, and must be called as written.
     */
    public String getmNickname() {
        return mNickname;
    }

    public String getmSex() {
        return mSex;
    }

    public String getmOpenid() {
        return mOpenid;
    }

    public String getmCountry() {
        return mCountry;
    }

    public String getmProvince() {
        return mProvince;
    }

    public String getmCity() {
        return mCity;
    }

    public String getmHeadimgurl() {
        return mHeadimgurl;
    }
}
