/*
 * Sets up the whole process at start: onCreate publishes this object as instance, initialises the
 * shared HTTP client factory, then creates and registers the WeChat API object that other screens
 * reach as instance.wxApi.
 */
package com.teldatra.alias2;

import android.app.Application;

import com.teldatra.net.OkHttpFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AliasClipDollApplication extends Application {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static AliasClipDollApplication instance;
    public static long lastUpdateMillis;

    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // SpUtils, CacheUtils and DeviceTokenHelper read instance statically, so it is set first,
        // before anything else can run.
        instance = this;
        OkHttpFactory.INSTANCE.init(this);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    /**
     * 金币以十分之一为单位保存: 125 -> "12.5", 120 -> "12"
     */
    public String formatTenths(long value) {
        // Negative values keep their sign, so -15 gives "-1.5".
        return value % 10 == 0 ? String.valueOf(value / 10) : String.valueOf(value / 10.0);
    }
}
