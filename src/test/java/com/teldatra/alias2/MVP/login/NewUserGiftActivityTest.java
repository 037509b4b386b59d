/*
 * Follows a new user from Home's dialogs to claiming a gift, and checks that closing Home early
 * never opens the gift screen. Home shows HomeGetMoneyDialog and then NewUserGiftDialog. tap
 * presses the showing dialog of a given type, then runs the main looper so whatever the press
 * posts, such as the next dialog or an activity start, happens before the test goes on.
 */
package com.teldatra.alias2.MVP.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.teldatra.alias2.MVP.home.HomeActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.dialog.HomeGetMoneyDialog;
import com.teldatra.alias2.dialog.NewUserGiftDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class NewUserGiftActivityTest extends StandIn {

    /** Taps the full-screen dialog of this type that the activity shows (other dialogs of Home may be on top). */
    private static void tap(Activity activity, Class<? extends DialogFragment> type) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Dialog fragments that exist but are no longer showing are skipped, so a dismissed
            // one of the same type cannot be pressed by mistake.
            if (type.isInstance(f) && ((DialogFragment) f).getDialog().isShowing()) {
                ((DialogFragment) f).getDialog().findViewById(R.id.rootLayout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(type.getSimpleName() + " not shown");
    }

    @Test
    public void newUserOnHomeGoesThroughBothDialogsAndClaimsAGift() {
        Application app = RuntimeEnvironment.getApplication();
        String session = loginAs("gift-user");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(home.get(), HomeGetMoneyDialog.class);
        tap(home.get(), NewUserGiftDialog.class);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewUserGiftActivity.class.getName(), next.getComponent().getClassName());
        NewUserGiftActivity gift = Robolectric.buildActivity(NewUserGiftActivity.class, next).setup().get();
        RecyclerView grid = gift.findViewById(R.id.giftRv);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Receiving before any gift is chosen is refused with a toast.
        gift.findViewById(R.id.receive).performClick();
        assertEquals("请选择您的新手礼物", ShadowToast.getTextOfLatestToast());

        // Zero specs mean UNSPECIFIED with size 0; the layout pass that follows creates the item
        // views, and child 1 is the second of the two gifts.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        grid.getChildAt(1).performClick();
        gift.findViewById(R.id.receive).performClick();
        waitUntil(gift::isFinishing);
        assertEquals("新手奖励领取成功,请到娃娃页面查看", ShadowToast.getTextOfLatestToast());
        // user/checkDolls then lists the chosen gift among the user's dolls.
        assertTrue(server.call(session, "user/checkDolls").contains("恐龙挂件"));
        home.destroy();
    }

    @Test
    public void giftScreenOpensOnlyWhenTheUserClosesTheDialog() {
        loginAs("gift-leaver");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        tap(home.get(), HomeGetMoneyDialog.class);
        // Home is finished and run through pause, stop and destroy after only the first dialog;
        // afterwards no started intent may name NewUserGiftActivity.
        home.get().finish();
        home.pause().stop().destroy();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !NewUserGiftActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
