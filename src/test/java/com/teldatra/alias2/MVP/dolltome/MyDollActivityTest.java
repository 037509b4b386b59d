/*
 * Tests the my-dolls and exchange screens. It also holds static helpers that the other dolltome
 * tests import. round plays a full claw round through the server API. adapter and row reach a
 * RecyclerView's adapter and one of its laid-out rows. next takes the activity the app last
 * started. Each test sets up server state first (login, a weal grant, a round, an address). It
 * then builds activities with Robolectric, follows the started-activity intents from screen to
 * screen, and finally checks coins and dolls on the server.
 */
package com.teldatra.alias2.MVP.dolltome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.GameServer;

public class MyDollActivityTest extends StandIn {

    /** Plays a round: the claw moves timeY up, then catches (on machine 101 timeY 3 wins its doll, 0 misses). */
    static void round(GameServer server, String session, String machine, int timeY) {
        server.call(session, "grab/start", "machine_id", machine);
        server.call(session, "grab/move", "machine_id", machine, "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":" + timeY + ",\"claw\":0}");
        server.call(session, "grab/move", "machine_id", machine, "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":0,\"claw\":1}");
        server.call(session, "grab/endPlay", "machine_id", machine);
    }

    /**
     * The adapter of the RecyclerView with this id in the activity.
     */
    static RecyclerView.Adapter<?> adapter(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /**
     * Measures and lays out the list at a fixed 1000 by 3000 pixels so the RecyclerView binds view
     * holders. Without a layout pass findViewHolderForAdapterPosition finds nothing, and positions
     * beyond that height still have no holder.
     */
    static View row(Activity a, int id, int position) {
        RecyclerView rv = a.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 3000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be taken
     * once. The assertion fails when a different activity was started.
     */
    static Intent next(Class<?> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * In selection mode this checkbox tells whether the doll in that row is picked for sending.
     */
    private static boolean picked(Activity a, int position) {
        return ((CheckBox) row(a, R.id.my_doll_rv, position).findViewById(R.id.my_doll_chk)).isChecked();
    }

    @Test
    public void wonDollIsSentToTheDefaultAddressAndMovesToApplied() {
        String s = loginAs("doll-user");
        // The weal grant plus a win on machine 101 give this user two dolls, which the wait below
        // expects.
        server.call(s, "user/receiveUserWeal", "goodsId", "3");
        round(server, s, "101", 3);
        server.call(s, "address/saveOrUpdate", "body",
                "{\"name\":\"张三\",\"phone\":\"13800000000\",\"countyId\":\"110101\",\"detailAddress\":\"长安街1号\"}");
        ActivityController<MyDollActivity> c = Robolectric.buildActivity(MyDollActivity.class).setup();
        MyDollActivity a = c.get();
        TabLayout tabs = a.findViewById(R.id.The_wit);
        waitUntil(() -> adapter(a, R.id.my_doll_rv).getItemCount() == 2);
        assertEquals("小熊公仔", ((TextView) row(a, R.id.my_doll_rv, 0).findViewById(R.id.my_doll_name)).getText().toString());

        // Switches the list into selection mode; the same button then reads 取消.
        a.findViewById(R.id.tvAddFunction).performClick();
        assertEquals("取消", ((TextView) a.findViewById(R.id.tvAddFunction)).getText().toString());
        // With nothing picked, ordering only shows a toast.
        a.findViewById(R.id.my_doll_order_btn).performClick();
        assertEquals("您还没有选择要寄送的娃娃", ShadowToast.getTextOfLatestToast());
        // Rb_all toggles: the first tap picks every doll and the second clears them all.
        a.findViewById(R.id.Rb_all).performClick();
        assertTrue(picked(a, 0) && picked(a, 1));
        a.findViewById(R.id.Rb_all).performClick();
        assertTrue(!picked(a, 0) && !picked(a, 1));
        // Runs the main looper's queued work before tapping a single row.
        shadowOf(Looper.getMainLooper()).idle();
        row(a, R.id.my_doll_rv, 0).performClick();
        assertTrue(picked(a, 0) && !picked(a, 1));
        a.findViewById(R.id.my_doll_order_btn).performClick();

        // Builds the order screen from the intent the order button started, which carries the
        // picked doll.
        ActivityController<OrderConfirmActivity> oc = Robolectric.buildActivity(OrderConfirmActivity.class, next(OrderConfirmActivity.class)).setup();
        OrderConfirmActivity o = oc.get();
        // The default address loads asynchronously; its block becomes visible once it is in.
        waitUntil(() -> o.findViewById(R.id.order_confirm_default_address).getVisibility() == View.VISIBLE);
        assertEquals("收件人:张三", ((TextView) o.findViewById(R.id.order_confirm_receiver)).getText().toString());
        assertEquals("收货地址:北京北京东城长安街1号", ((TextView) o.findViewById(R.id.order_confirm_address)).getText().toString());
        assertEquals(1, adapter(o, R.id.order_confirm_rv).getItemCount());
        o.findViewById(R.id.order_confirm_pay_btn).performClick();   // one doll of a new user: postage from coins
        // Payment is asynchronous, so the test waits until an activity has been started before
        // taking it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        next(ShipmentSuccessActivity.class);
        assertTrue(o.isFinishing());
        // From 500 coins, the round on machine 101 took 190 and the postage 120, leaving 190.
        assertEquals(500 - 190 - 120, server.coins(s));

        // Resuming reloads the list without the shipped doll; tab 2 then holds it, and the send
        // bar is hidden there.
        c.pause().resume();
        waitUntil(() -> adapter(a, R.id.my_doll_rv).getItemCount() == 1);
        tabs.getTabAt(1).select();
        assertEquals(0, adapter(a, R.id.my_doll_rv).getItemCount());
        tabs.getTabAt(2).select();
        assertEquals(1, adapter(a, R.id.my_doll_rv).getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.Ll_send).getVisibility());
        oc.destroy();
        c.destroy();
    }

    @Test
    public void exchangeTradesTwoPickedDollsForTheChosenOne() {
        String s = loginAs("convert-user");
        // Goods 1 from the grant plus the doll won on machine 101 fill the package list with two
        // dolls.
        server.call(s, "user/receiveUserWeal", "goodsId", "1");
        round(server, s, "101", 3);
        ActivityController<ConvertListActivity> c = Robolectric.buildActivity(ConvertListActivity.class).setup();
        ConvertListActivity a = c.get();
        waitUntil(() -> adapter(a, R.id.convertRv).getItemCount() == 2 && adapter(a, R.id.packageRv).getItemCount() == 2);
        // The first exchange option asks for two dolls of 19 coins or more.
        assertEquals("2个19币及以上的娃娃兑换", ((TextView) row(a, R.id.convertRv, 0).findViewById(R.id.convert_num)).getText().toString());
        row(a, R.id.convertRv, 0).performClick();
        // Choosing that option shows two cards, one per doll it requires.
        assertEquals(2, adapter(a, R.id.cardRv).getItemCount());
        row(a, R.id.packageRv, 0).performClick();
        row(a, R.id.packageRv, 0).performClick();   // the same doll fills one slot only
        // With one slot filled the exchange is refused.
        a.findViewById(R.id.convertBtn).performClick();
        waitUntil(() -> "兑换失败".equals(ShadowToast.getTextOfLatestToast()));

        row(a, R.id.packageRv, 1).performClick();
        a.findViewById(R.id.convertBtn).performClick();
        // Two dolls go out and one comes in, so the package list drops from 2 to 1.
        waitUntil(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && adapter(a, R.id.packageRv).getItemCount() == 1);
        // The server's doll list now holds the chosen doll and no longer the bear.
        String dolls = server.call(s, "user/checkDolls");
        assertTrue(dolls.contains("兔子抱枕"));
        assertFalse(dolls.contains("小熊公仔"));
        c.destroy();
    }
}
