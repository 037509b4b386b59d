/*
 * Tests the account list screens against the inherited server and login helpers: searching from
 * the home screen, the catch and recharge rank boards, the game record tabs, failed loads, and the
 * shipped-order list. Each test first puts data on the server with server.call, then builds the
 * activity with Robolectric. It uses the inherited waitUntil until the asynchronous load shows,
 * and reads rows through row and text. The plays and payments made before a screen opens decide
 * what it must show. The rank test, for example, expects a count of 2 because it plays two winning
 * rounds.
 */
package com.teldatra.alias2.MVP.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.api.bean.SkuEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The list screens: search, rank, game records, my orders. */
public class AccountListsTest extends StandIn {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    /**
     * Measures and lays the list out at exactly 1000 by 2000 pixels so the RecyclerView creates
     * view holders. Without a layout pass, findViewHolderForAdapterPosition returns null and the
     * itemView dereference throws. A position whose row does not fit in the 2000-pixel height
     * would also come back null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The view under root showing exactly this text (a title bar's button, a settings entry). */
    static View byText(View root, String label) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void homeSearchFindsMachinesSaysWhenNoneMatchAndOpensOne() throws Exception {
        loginAs("search-user");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().findViewById(R.id.Iv_search).performClick();
        // Destroys home before reading the started intent, which ShadowApplication has already
        // recorded at the click.
        home.destroy();
        Intent intent = app.getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        ViewGroup box = search.findViewById(R.id.search_view);
        // The search box's child 1 is taken as the text field and child 2 as the button that runs
        // the search.
        EditText input = (EditText) box.getChildAt(1);
        RecyclerView list = search.findViewById(R.id.Rv_product);

        input.setText("熊");
        box.getChildAt(2).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("小熊公仔", text(row(list, 0), R.id.doll_name));
        assertEquals("会员大熊", text(row(list, 1), R.id.doll_name));

        input.setText("飞机");
        box.getChildAt(2).performClick();
        // A query with no matches only shows a toast. The next line checks that the two rows from
        // the previous query stay in the list.
        waitUntil(() -> "没有符合条件的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, list.getAdapter().getItemCount());

        row(list, 1).performClick();
        Intent room = app.getNextStartedActivity();
        assertEquals(GameTXActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("会员大熊", ((SkuEntity) room.getSerializableExtra("data")).getDoll_name());
        // Opening a machine must also finish the search screen, not just start GameTXActivity with
        // the SkuEntity under "data".
        assertTrue(search.isFinishing());
    }

    /** One round on machine 101 whose catch lands at (0, timeY): 3 wins, anything else misses. */
    private void play(String session, int timeY) {
        server.call(session, "grab/start", "machine_id", "101");
        server.call(session, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":" + timeY + ",\"claw\":1}");
    }

    @Test
    public void rankShowsTodaysCatchesThenTheRechargeBoard() {
        String top = server.login("rank-top");
        server.call(top, "user/updateInfo", "nickname", "抓神");
        // Two winning rounds for rank-top and one for rank-me rank rank-me second. The screen
        // shows that as "2" with a detail count of 1 for its own row.
        play(top, 3);
        play(top, 3);
        server.call(top, "grab/endPlay", "machine_id", "101");
        String payer = server.login("rank-payer");
        server.call(payer, "user/updateInfo", "nickname", "土豪");
        // A payment of price 3000 is expected to show on the recharge board as 30, which is the
        // price divided by 100.
        server.call(payer, "user/ali_pay", "price", "3000", "billType", "");
        server.completePayment(payer);
        String me = loginAs("rank-me");
        play(me, 3);

        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        View screen = rank.getWindow().getDecorView();
        RecyclerView list = rank.findViewById(R.id.rankRv);
        waitUntil(() -> text(screen, R.id.userRankTv).length() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("抓神", text(row(list, 0), R.id.rank_one_name));
        assertEquals("已抓2次", text(row(list, 0), R.id.rank_one_detail));
        assertEquals("2", text(screen, R.id.userRankTv));
        assertEquals("已抓1次", text(screen, R.id.userDetail));

        rank.findViewById(R.id.btnRecharge).performClick();
        // rank-me never paid, so on the recharge board its own rank reads "--" and only the payer
        // is listed.
        waitUntil(() -> text(screen, R.id.userRankTv).equals("--"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("土豪", text(row(list, 0), R.id.rank_one_name));
        assertEquals("已充30指数", text(row(list, 0), R.id.rank_one_detail));
    }

    @Test
    public void gameRecordsShowTheEmptyViewThenAllRoundsAndTheWonTab() {
        String s = loginAs("record-user");
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.game_record_rv);
        SwipeRefreshLayout swipe = records.findViewById(R.id.game_record_swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // Before any play, the adapter's position 0 holds the empty view, whose first child
        // carries the no-records text.
        assertEquals("暂无抓取记录", ((TextView) ((ViewGroup) row(list, 0)).getChildAt(0)).getText().toString());

        play(s, 3);   // won
        play(s, 0);   // missed
        // Called directly in place of a swipe gesture. The spinner is then awaited, not the item
        // count.
        records.onRefresh();   // the pull-to-refresh
        waitUntil(() -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        // Rows are newest first: the missed round played second sits at position 0 and the won
        // round at position 1.
        assertEquals("抓取失败", text(row(list, 0), R.id.game_record_is_success));
        assertEquals("抓取成功", text(row(list, 1), R.id.game_record_is_success));
        assertEquals("小熊公仔", text(row(list, 1), R.id.game_record_title));

        TabLayout tabs = records.findViewById(R.id.dollStateTb);
        // Selecting the won tab filters the rows already loaded with no further wait. Only the
        // successful round stays.
        tabs.getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("抓取成功", text(row(list, 0), R.id.game_record_is_success));
    }

    @Test
    public void recordListsThatFailToLoadStopTheirSpinners() {
        loginAs("offline-user");
        // The server is shut down before either screen loads, so both requests fail. The test
        // passes only if each screen clears its own refreshing state on failure.
        server.shutdown();
        GameRecordActivity records = Robolectric.buildActivity(GameRecordActivity.class).setup().get();
        SwipeRefreshLayout swipe = records.findViewById(R.id.game_record_swipe);
        waitUntil(() -> !swipe.isRefreshing());

        DeliveryRecordActivity orders = Robolectric.buildActivity(DeliveryRecordActivity.class).setup().get();
        SwipeRefreshLayout pulled = orders.findViewById(R.id.game_record_swipe);
        // onRefresh is called directly here, so the spinner is set first, as a real pull would do.
        pulled.setRefreshing(true);   // the pull-to-refresh
        orders.onRefresh();
        waitUntil(() -> !pulled.isRefreshing());
    }

    @Test
    public void myOrdersListTheShippedDolls() {
        String s = loginAs("order-user");
        // The reply's "data" field is used as the doll's id in the order body below.
        String doll = JsonParser.parseString(server.call(s, "user/receiveUserWeal", "goodsId", "1"))
                .getAsJsonObject().get("data").getAsString();
        String address = result(server.call(s, "address/saveOrUpdate", "body",
                "{\"name\":\"张三\",\"phone\":\"13800000000\",\"countyId\":\"110101\",\"detailAddress\":\"一号\"}"));
        server.call(s, "user/generateOrder3", "addressId", address, "body", "{\"ids\":[" + doll + "]}");

        DeliveryRecordActivity orders = Robolectric.buildActivity(DeliveryRecordActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.game_record_rv);
        // Waits on the item view type, not the count, because the empty view already gives the
        // adapter one item before the order loads.
        waitUntil(() -> list.getAdapter().getItemViewType(0) != BaseQuickAdapter.EMPTY_VIEW);
        assertEquals(1, list.getAdapter().getItemCount());
        // With one doll in the order, the title is still the doll name with a trailing "等" and the
        // count reads "x1".
        assertEquals("小熊公仔等", text(row(list, 0), R.id.bill_item_title));
        assertEquals("待发货", text(row(list, 0), R.id.Tv_status));
        assertEquals("x1", text(row(list, 0), R.id.bill_item_value));
    }

    private static String result(String reply) {
        JsonObject o = JsonParser.parseString(reply).getAsJsonObject();
        // Passes the whole reply as the failure message, so a non-"0" state shows what the server
        // returned. The "result" field is returned as a string.
        assertEquals(reply, "0", o.get("state").getAsString());
        return o.get("result").getAsString();
    }
}
