// Replacement written for this project of PersistentCookieJar's SharedPrefsCookiePersistor: keeps cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Values are an origin line and the cookie's Set-Cookie text, not the library's hex-encoded
 * serialized cookie, so neither can read the other's stored values.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences prefs;

    public SharedPrefsCookiePersistor(Context context) {
        prefs = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    // Each value is the cookie in Set-Cookie form, parsed back against its own domain and path.
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Object value : prefs.getAll().values()) {
            String text = (String) value;
            String[] origin = text.split("\n", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get(origin[0]), origin[1]);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String origin = (cookie.secure() ? "https://" : "http://") + cookie.domain() + cookie.path();
            editor.putString(SetCookieCache.key(cookie), origin + "\n" + cookie);
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.key(cookie));
        }
        editor.apply();
    }
}
