// Replacement written for this project of PersistentCookieJar's SetCookieCache: the cookies in memory, one per name, domain and path.
package com.franmontiel.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Cookie;

public class SetCookieCache implements Iterable<Cookie> {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    // A cookie replaces the one with the same name, domain and path.
    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(key(cookie));
    }

    // Iterates over a copy, so the app may read while requests store cookies.
    @Override
    public synchronized Iterator<Cookie> iterator() {
        return new ArrayList<>(cookies.values()).iterator();
    }
}
