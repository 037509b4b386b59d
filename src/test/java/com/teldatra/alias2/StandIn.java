/*
 * Base for these Robolectric tests. Before each test it starts a new GameServer, points
 * ServiceFactory.host at it, resets static click guards and empties the HTTP cookie store; after
 * each test it stops the server and clears host. Tests call loginAs to get a session the app will
 * send, and waitUntil to let replies delivered on the main looper run. Since host and the cookie
 * store outlive a test, this reset keeps tests independent.
 */
package com.teldatra.alias2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.teldatra.alias2.MVP.home.fragment.ClassifyInfoFragment;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.LoginEntity;
import com.teldatra.net.OkHttpFactory;
import com.teldatra.net.ServiceFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.GameServer;

/** Test base: the stand-in server on 127.0.0.1, the app's host setting pointed at it, helpers to log in and wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandIn {
    protected GameServer server;

    @Before
    public void startServer() throws Exception {
        server = GameServer.start();
        ServiceFactory.host = server.host();
        // Static tap guards outlive a test (the runnable that opens them again dies with its looper)
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(ClassifyInfoFragment.class, "lastClickTime", 0L);
        // Iterates a copy so removing from the live cookie store does not disturb the loop.
        for (Cookie c : new ArrayList<>(toList(OkHttpFactory.INSTANCE.getSCookies()))) {
            OkHttpFactory.INSTANCE.getSCookies().remove(c);
        }
    }

    @After
    public void stopServer() {
        server.shutdown();
        ServiceFactory.host = null;
    }

    /** Logs a user in on the stand-in and stores it as the app's current user (cookie and "user"). */
    protected String loginAs(String openid) {
        String session = server.login(openid);
        HttpUrl url = HttpUrl.get("http://" + server.host() + "/");
        // The SESSION cookie for path / on the server's host is what the app's requests carry, and
        // the stored LoginEntity is what screens read as the current user, so both are set.
        OkHttpFactory.INSTANCE.getSCookies().addAll(Collections.singletonList(Cookie.parse(url, "SESSION=" + session + "; Path=/")));
        SpUtils.put("user", new Gson().fromJson(server.userJson(session), LoginEntity.class));
        return session;
    }

    /** Runs the main looper until the condition holds (replies come back on it from io threads), at most 10 s. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check so posted work runs first; the 20 ms sleep gives io threads
            // time to post replies, and the deadline is tested after the condition, so a condition
            // met on the last pass still succeeds.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static <T> ArrayList<T> toList(Iterable<T> it) {
        ArrayList<T> list = new ArrayList<>();
        for (T t : it) list.add(t);
        return list;
    }
}
