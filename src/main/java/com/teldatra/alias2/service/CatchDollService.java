/*
 * Keeps one WebSocket connection open while the service runs, using the value of the SESSION
 * cookie from the shared OkHttp cookie store as the token. Each start command closes any current
 * socket and opens a new one, and onDestroy closes it. Incoming text frames are parsed with Gson,
 * and those whose type is 3 are parsed again as user-info beans and posted on the RxBus. When no
 * SESSION cookie is present, no socket is opened.
 */
package com.teldatra.alias2.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.teldatra.alias2.utils.RxBus;
import com.teldatra.api.bean.CatchDollUserInfoBean;
import com.teldatra.api.bean.SocketTypeEntity;
import com.teldatra.net.OkHttpFactory;
import com.teldatra.net.ServiceFactory;
import com.xiyoukeji.common.utils.LogUtil;

import java.net.URI;
import java.net.URISyntaxException;

import okhttp3.Cookie;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class CatchDollService extends Service {
    private static final String TAG = "CatchDollService";

    /**
     * Null before the first connect, after a connect that found no session cookie, and after
     * onDestroy; otherwise the most recently created client.
     */
    WebSocketClient socketClient;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding always throws, so the service can only be driven through start commands.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand: ");
        // Every start reconnects, so repeated startService calls replace the socket instead of
        // adding connections.
        connectWebSocket();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy: ");
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
        super.onDestroy();
    }

    /**
     * 建立websocket连接
     */
    public void connectWebSocket() {
        // Dropping the old client first means at most one client is held at a time.
        if (socketClient != null) {
            socketClient.close();
            socketClient = null;
        }
        String session = "";
        // If several cookies are named SESSION, the last one in the list wins.
        for (Cookie c : OkHttpFactory.INSTANCE.getSCookies()) {
            LogUtil.e(c.name());
            if ("SESSION".equals(c.name())) {
                session = c.value();
                LogUtil.e("SESSION cookie found");
            }
        }
        // With no token, no connection is attempted, and any earlier client has already been
        // closed above.
        if (TextUtils.isEmpty(session)) return;

        // The session value is appended as the token query parameter without encoding, then passed
        // through ServiceFactory.url before being parsed as a URI.
        String uri2 = ServiceFactory.url("wss://api1.dollgame.example/socket/grab_message?token=" + session);
        try {
            socketClient = new WebSocketClient(new URI(uri2)) {
                @Override
                public void onOpen(ServerHandshake dh) {
                    LogUtil.e("CatchDollService onOpen" + dh.getHttpStatus());
                }

                @Override
                public void onMessage(String s) {
                    LogUtil.e("CatchDollService onMessage" + s);
                    // This callback runs on the client's own thread, so parsing and the RxBus post
                    // happen off the main thread.
                    handleSocketMessage(s);
                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    LogUtil.e("CatchDollService onClose" + s + "code = " + i + "  remote = " + b);
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.e("CatchDollService onError" + e.getMessage());
                }
            };
            // connect returns at once; the handshake finishes in the background and is reported
            // through onOpen or onError.
            socketClient.connect();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses each frame twice: first into the small type envelope to read its type, then, for type
     * 3 only, into the full user-info bean. Frames of any other type are dropped. Failures in the
     * second parse or in the post are logged, and the frame is discarded.
     */
    private void handleSocketMessage(String s) {
        SocketTypeEntity socketTypeEntity = new Gson().fromJson(s, SocketTypeEntity.class);
        if (socketTypeEntity.getType() == 3) {
            try {
                CatchDollUserInfoBean catchDollUserInfoBean = new Gson().fromJson(s, CatchDollUserInfoBean.class);
                RxBus.getInstance().post(catchDollUserInfoBean);
            } catch (Exception e) {
                LogUtil.e("CatchDollService onError" + e.getMessage());
            }
        }
    }
}
