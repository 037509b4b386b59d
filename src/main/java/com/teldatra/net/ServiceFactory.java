/*
 * Builds Retrofit service proxies over a shared OkHttp client, with a static host override that
 * can redirect every request. create rebuilds the Retrofit instance lazily whenever the override
 * or the shared client has changed. url performs the rewrite both for the base address and,
 * through an added interceptor, for each request at send time.
 */
package com.teldatra.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务工厂: ServiceFactory.ApiClient.create(XxxService.class)
 */
public class ServiceFactory {

    public static final String BASE_URL = "https://api1.example/";

    /**
     * 服务器地址设置: null 时用代码里写的地址; 设为 "host:port" 时所有地址(接口、WebSocket、微信、上传)都指向它
     */
    public static String host;

    public static final ServiceFactory ApiClient = new ServiceFactory();

    private Retrofit retrofit;
    private String retrofitHost;
    private OkHttpClient client;

    /**
     * 按设置改写地址: https/wss 变成 http/ws, 主机变成设置的 host, 路径和参数不变
     */
    public static String url(String url) {
        // With no override every address passes through unchanged.
        if (host == null) {
            return url;
        }
        String scheme = url.startsWith("ws") ? "ws://" : "http://";
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        return scheme + host + (slash < 0 ? "/" : rest.substring(slash));
    }

    public synchronized <T> T create(Class<T> service) {
        // Rebuilds when nothing has been built yet, when host is not the same object last used, or
        // when the factory now returns a different client. synchronized stops two callers from
        // rebuilding at once.
        if (retrofit == null || retrofitHost != host || client != OkHttpFactory.INSTANCE.getOkHttpClient()) {
            client = OkHttpFactory.INSTANCE.getOkHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url(BASE_URL))
                    .client(client.newBuilder().addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // Rewrites each request with the host current at send time, so
                            // absolute URLs and proxies created before a host change still follow
                            // the override.
                            return chain.proceed(request.newBuilder().url(HttpUrl.get(url(request.url().toString()))).build());
                        }
                    }).build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            // Records which override this instance was built for; the next create compares host
            // against it.
            retrofitHost = host;
        }
        return retrofit.create(service);
    }
}
