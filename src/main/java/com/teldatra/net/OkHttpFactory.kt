/*
 * Builds one shared OkHttpClient with a disk cache, persisted cookies, a header interceptor and
 * 10-second timeouts, and derives a 60-second copy from it. init must run first: okHttpClient is
 * lateinit, so reading it earlier throws UninitializedPropertyAccessException.
 */
package com.teldatra.net

import android.content.Context

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor

import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.OkHttpClient

object OkHttpFactory {
    private val DEFAULT_TIME_OUT = 10L // 超时时间 10秒
    private val LONG_TIME_OUT = 60L // 长超时时间 60秒
    private lateinit var okHttpClient: OkHttpClient
    /**
     * Cookie cache handed to the jar in init; reassigning it afterwards leaves the built client
     * using the earlier instance.
     */
    var sCookies = SetCookieCache()

    fun OkHttpClientManager() {
    }

    fun init(context: Context) {
        // 5 * 1024 * 1024 gives a 5,242,880-byte limit under the app cache directory.
        val cache = Cache(context.cacheDir, 5 * 1024 * 1024.toLong())
        val cookieJar = PersistentCookieJar(sCookies, SharedPrefsCookiePersistor(context))

        val okBuilder = OkHttpClient.Builder()
                .cache(cache).cookieJar(cookieJar)
                .addInterceptor(HeaderInterceptor(context))
                .retryOnConnectionFailure(true)
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
        // Calling init again replaces the client, while callers holding the previous one keep
        // using it.
        okHttpClient=okBuilder.build()
    }

    /**
     * 获取OkHttpClient实例
     */
    fun getOkHttpClient(): OkHttpClient {
        return okHttpClient
    }

    /**
     * 获得 OkHttpClient 副本
     */
    fun getLongTimeOutOkHttpClientClone(): OkHttpClient {
        //加载okhttpclient.newBuilder() 这个会复用 连接池 不需要创建新的哦
        return getOkHttpClient().newBuilder()
                .connectTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(LONG_TIME_OUT, TimeUnit.SECONDS)
                .build()
    }
}
