/*
 * Checks where the splash screen routes: to login without a stored user, to home with one, and
 * still to home when the server cannot be reached.
 */
package com.teldatra.alias2.MVP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.teldatra.alias2.MVP.home.HomeActivity;
import com.teldatra.alias2.MVP.login.LoginActivity;
import com.teldatra.alias2.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends StandIn {

    /**
     * Builds a splash, waits for it to launch something, asserts that it finished itself and
     * returns the started class name. getNextStartedActivity consumes that intent, so a second
     * call sees only the next launch.
     */
    private String route() {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void noStoredUserGoesToLoginAStoredOneToHomeAfterTheActiveRecord() {
        assertEquals(LoginActivity.class.getName(), route());
        // Both routes run in one test, so the login in between is the only thing that changes the
        // result.
        loginAs("splash-user");
        assertEquals(HomeActivity.class.getName(), route());
    }

    @Test
    public void aStoredUserStillGoesHomeWhenTheActiveRecordFails() {
        loginAs("splash-offline");
        // Shutting the server down after loginAs makes every later request fail, so the assertion
        // shows the routing does not depend on any reply.
        server.shutdown();
        assertEquals(HomeActivity.class.getName(), route());
    }
}
