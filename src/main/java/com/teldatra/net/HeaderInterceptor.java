/*
 * OkHttp interceptor that stamps every outgoing request with a User-Agent built once from the
 * app's package name and Android release. For example, package p on release 9 gives "p Android/9".
 */
package com.teldatra.net;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 给每个请求加上客户端信息
 */
public class HeaderInterceptor implements Interceptor {

    private final String userAgent;

    public HeaderInterceptor(Context context) {
        userAgent = context.getPackageName() + " Android/" + Build.VERSION.RELEASE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent already on the request rather than adding a second one.
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
    }
}
