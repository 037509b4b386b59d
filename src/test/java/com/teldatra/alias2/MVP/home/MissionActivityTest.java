/*
 * Drives the daily-task screen end to end against the test server. Home's drawer entry starts
 * MissionActivity, and the test builds that activity from the captured intent. It then signs in
 * through SignDialog and claims the reward, checking the row's state text, the toast and the
 * server's coin count after each step. The list field is set only once the mission screen exists,
 * so row and state may only be called after that.
 */
package com.teldatra.alias2.MVP.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.dialog.SignDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MissionActivityTest extends StandIn {

    private RecyclerView list;

    /**
     * Measures and lays the list out at a fixed 1000 by 2000 before every lookup, so view holders
     * exist for the adapter's current data; without a layout pass findViewHolderForAdapterPosition
     * gives null and reading itemView throws.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String state(int position) {
        return ((TextView) row(position).findViewById(R.id.mission_state)).getText().toString();
    }

    @Test
    public void drawerTaskEntrySignsInThenReceivesTheReward() {
        String s = loginAs("task-user");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ((View) home.get().findViewById(R.id.home2_radshape).getParent()).performClick();   // the drawer's 每日任务
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MissionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<MissionActivity> mission = Robolectric.buildActivity(MissionActivity.class, intent).setup();
        list = mission.get().findViewById(R.id.mission_rv);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("每日签到", ((TextView) row(0).findViewById(R.id.mission_name)).getText().toString());
        assertEquals("未完成", state(0));

        row(0).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        assertTrue(sign instanceof SignDialog);
        sign.findViewById(R.id.sign_go).performClick();
        // Both the dialog closing and the row turning to 领取 wait on the server's sign-in reply;
        // only after that do the toast and the 550 coins hold.
        waitUntil(() -> !sign.isShowing() && state(0).equals("领取"));
        assertEquals("签到成功，获得金币", ShadowToast.getTextOfLatestToast());
        assertEquals(550, server.coins(s));

        // A second tap on the same row, now in the 领取 state, claims the reward instead of opening
        // the dialog, lifting the coins from 550 to 600.
        row(0).performClick();
        waitUntil(() -> state(0).equals("已领取"));
        assertEquals("领取成功，获得5币", ShadowToast.getTextOfLatestToast());
        assertEquals(600, server.coins(s));
        mission.destroy();
        home.destroy();
    }
}
