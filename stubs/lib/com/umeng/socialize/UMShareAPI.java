// Stand-in for the UMeng share SDK's entry point. Not the real SDK: no QQ app or server is reached. Instead
// getPlatformInfo answers at once, on the main looper, onStart then onComplete with a QQ profile map (keys name,
// openid, iconurl, gender, city, province). The openid is generated once per install (fixed format: "QQ" and 32 hex
// digits) and kept in SharedPreferences, so signing in again gives the same profile. The profile has no picture.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a new instance on every call, whereas the real SDK hands out one shared instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences prefs = context.getSharedPreferences("standin_umeng_share", Context.MODE_PRIVATE);
        String openid = prefs.getString("qq_openid", null);
        if (openid == null) {
            openid = "QQ" + UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("qq_openid", openid).apply();
        }
        final Map<String, String> profile = new HashMap<>();
        profile.put("openid", openid);
        // The name is built from the openid and the gender, province and city are fixed, whereas
        // the real SDK returns the signed-in QQ account's own details.
        profile.put("name", "QQ用户" + openid.substring(openid.length() - 4));
        profile.put("iconurl", "");
        profile.put("gender", "男");
        profile.put("province", "广东");
        profile.put("city", "深圳");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /** Results are delivered by getPlatformInfo itself; nothing comes back through activity results. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
