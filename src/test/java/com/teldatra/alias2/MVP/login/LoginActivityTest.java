/*
 * Tests the login screen's WeChat and QQ buttons, a failed login and the agreement link against
 * the test server. A fresh LoginActivity is built before each test and destroyed after it.
 * homeOpenedFor is the shared proof that a login succeeded: Home was started, the login screen is
 * finishing, and a LoginEntity is stored under user.
 */
package com.teldatra.alias2.MVP.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldatra.alias2.MVP.home.HomeActivity;
import com.teldatra.alias2.MVP.web.WebActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.alias2.wxapi.WXEntryActivity;
import com.teldatra.api.bean.LoginEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandIn {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LoginActivity> login;

    @Before
    public void openLogin() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @After
    public void closeLogin() {
        login.destroy();   // unregisters it from EventBus
    }

    private void click(int id) {
        login.get().findViewById(id).performClick();
    }

    /** Waits for Home to be started, then returns the nickname of the user the login stored under "user". */
    private String homeOpenedFor() {
        // Peeks so waiting does not consume the intent, which the next line then takes and checks.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.get().isFinishing());
        // The stored user is read back as a LoginEntity, and its nickname prefix shows which login
        // path produced it.
        return ((LoginEntity) SpUtils.getObject("user")).getUser().getNickname();
    }

    @Test
    public void weChatButtonLogsInWithTheWeChatProfileAndOpensHome() {
        click(R.id.WXlogin_btn);
        // The button only starts WXEntryActivity; building it from that intent runs the WeChat
        // callback, which completes the login, opens Home and finishes the entry screen.
        Intent callback = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, callback).setup().get();
        assertTrue(homeOpenedFor().startsWith("微信用户"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void qqButtonLogsInWithTheQqProfileAndOpensHome() {
        click(R.id.QQlogin_btn);
        assertTrue(homeOpenedFor().startsWith("QQ用户"));
    }

    @Test
    public void failedLoginToastsAndHidesTheSpinner() {
        // With the server down the QQ login fails; the latest dialog is the spinner, identified by
        // its message, and it must be dismissed while the login screen stays open.
        server.shutdown();
        click(R.id.QQlogin_btn);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录中...", shadowOf(spinner).getMessage());
        assertFalse(spinner.isShowing());
        assertFalse(login.get().isFinishing());
    }

    @Test
    public void agreementTextOpensTheWebPageWithItsTitleAndBackCloses() {
        click(R.id.user_protocol_tv);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(shows(web.getWindow().getDecorView(), "用户协议"));
        // Sends only the ACTION_DOWN of the back key; the page finishing on that alone is what is
        // checked.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the string; contentEquals
     * compares any CharSequence, so styled text matches too, while a partial match does not.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
