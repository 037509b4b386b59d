/*
 * Tests the claw-machine room, GameTXActivity, against the game server. Covered are entering with
 * a goods entity from the lobby list, a paid round of moves and a catch, the win and miss dialogs,
 * refusals to start, chat, and leaving through RoomService. Every room built by enter is recorded
 * in open so that closeRooms tears it down, and leave removes a room the test closes itself.
 * requests() reads the server's MockWebServer by reflection and drains it. A test calls it once to
 * drop earlier traffic, then again to count what one action sent. On-screen balances are the
 * server's coins divided by ten: 310 shows as 31.
 */
package com.teldatra.alias2.MVP.gametx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldatra.alias2.MVP.dolltome.OrderConfirmActivity;
import com.teldatra.alias2.MVP.gametx.fragment.DanmakuDialogFragment;
import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.dialog.ActivityShowDialog;
import com.teldatra.alias2.dialog.NewUserShareDialog;
import com.teldatra.alias2.dialog.SkuPicDialog;
import com.teldatra.alias2.service.RoomService;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.api.bean.ResponseBean;
import com.teldatra.api.bean.SkuEntity;
import com.teldatra.net.OkHttpFactory;
import com.xiyoukeji.common.base.ListModel;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.java_websocket.client.WebSocketClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.server.GameServer;

/** The room (PLAN jobs 20-23): enter, play a round, chat, members-only room and leaving. */
public class GameTXActivityTest extends StandIn {

    /**
     * Read for the activities and services the room started.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Controllers of rooms still alive, closed in lifecycle order by closeRooms.
     */
    private final List<ActivityController<GameTXActivity>> open = new ArrayList<>();

    @Before
    public void sounds() {
        // Without media info MediaPlayer.create returns null and the room's sound effects crash
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void closeRooms() {
        // the doll picture dialog closes itself 2 s (real time) after it opened: let it, not a later test
        waitUntil(() -> showing(SkuPicDialog.class) == null);
        // Pause, stop, destroy in lifecycle order for each room still open.
        for (ActivityController<GameTXActivity> c : open) c.pause().stop().destroy();
        // The static instance would otherwise hand one test's chat fragment to the next test.
        DanmakuDialogFragment.instance = null;
    }

    /** Opens the room of goods {@code goodsId} as the lobby does (its SkuEntity from goods/goods_list under "data"). */
    private GameTXActivity enter(String session, int goodsId) {
        // Fetches the unpaged lobby list and parses it with a TypeToken so the nested generic
        // types survive.
        ResponseBean<ListModel<SkuEntity>> lobby = new Gson().fromJson(server.call(session, "goods/goods_list", "id", "0", "isPage", "false"),
                new TypeToken<ResponseBean<ListModel<SkuEntity>>>() { }.getType());
        // sku stays null when no goods has this id; with several matches, the last one wins.
        SkuEntity sku = null;
        for (SkuEntity s : lobby.getResult().getData()) if (s.getId() == goodsId) sku = s;
        ActivityController<GameTXActivity> c = Robolectric.buildActivity(GameTXActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameTXActivity.class).putExtra("data", sku)).setup();
        // Recorded before the wait, so a room whose wait fails is still torn down.
        open.add(c);
        GameTXActivity room = c.get();
        // the balance is in and the room socket is open (the stand-in lists me among the onlookers)
        waitUntil(() -> text(room, R.id.game_tx_my_money).startsWith("余额:") && !server.call(session, "user/get_onlookers").contains("[]"));
        return room;
    }

    private void leave(GameTXActivity room) {
        // Iterates over a copy because open is changed inside the loop; a room not built by enter
        // is ignored.
        for (ActivityController<GameTXActivity> c : new ArrayList<>(open)) if (c.get() == room) { c.pause().stop().destroy(); open.remove(c); }
    }

    private static String text(GameTXActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    private static DialogFragment shown(GameTXActivity room, String tag) {
        DialogFragment f = (DialogFragment) room.getFragmentManager().findFragmentByTag(tag);
        // A fragment whose dialog is missing or hidden counts as not shown.
        return f != null && f.getDialog() != null && f.getDialog().isShowing() ? f : null;
    }

    private static Dialog showing(Class<? extends Dialog> type) {
        // The shadow's shown-dialog list includes dismissed dialogs, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return d;
        return null;
    }

    private void start(GameTXActivity room) {
        room.findViewById(R.id.start_btn).performClick();
        // The play controls appear only after the server grants the round.
        waitUntil(() -> room.findViewById(R.id.game_bottom_play_state).getVisibility() == View.VISIBLE);
    }

    /** A round played on the stand-in by its own API: start, then catch with no move (a miss), then end play. */
    private void missOnServer(String session, String machine) {
        server.call(session, "grab/start", "machine_id", machine);
        // With no timeY the claw closes where it starts, which misses.
        server.call(session, "grab/move", "machine_id", machine, "body", "{\"type\":\"Move\",\"claw\":1}");
        server.call(session, "grab/endPlay", "machine_id", machine);
    }

    /** Paths of the requests the stand-in received since the last call. */
    private List<String> requests() throws Exception {
        // The server keeps its MockWebServer in the private field web.
        Field f = GameServer.class.getDeclaredField("web");
        f.setAccessible(true);
        List<String> paths = new ArrayList<>();
        // takeRequest with a zero timeout returns null once the queue is empty, so the loop drains
        // without blocking.
        for (RecordedRequest r; (r = ((MockWebServer) f.get(server)).takeRequest(0, TimeUnit.SECONDS)) != null; ) paths.add(r.getPath());
        return paths;
    }

    /** Runs an intent the room gave RoomService (Robolectric only records it) through the service. */
    private Intent runRoomService(String action) {
        Intent i;
        // Started services with another action are taken and skipped.
        do i = app.getNextStartedService(); while (i != null && !action.equals(i.getStringExtra("data")));
        // handleIntent runs the service's work for this intent on the test thread.
        Robolectric.buildIntentService(RoomService.class, i).create().handleIntent();
        return i;
    }

    @Test
    public void enteringShowsBalancePriceVideoDollPageAndRecentCatches() {
        // Another user wins on machine 101 under a set nickname, so recent catches hold exactly
        // one entry.
        String winner = server.login("room-winner");
        server.call(winner, "user/updateInfo", "nickname", "抓神");
        server.call(winner, "grab/start", "machine_id", "101");
        server.call(winner, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeY\":3}");
        server.call(winner, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"claw\":1}");
        server.call(winner, "grab/endPlay", "machine_id", "101");
        String me = loginAs("room-enter");

        GameTXActivity room = enter(me, 1);
        // Price and video load asynchronously; 19 coins displays a price of 190.
        waitUntil(() -> "耗币:19币".equals(text(room, R.id.game_tx_price))
                && room.findViewById(R.id.realplay_loading).getVisibility() == View.GONE);
        assertEquals("余额:50币", text(room, R.id.game_tx_my_money));
        // Entering starts RoomService with join_room and machine 101, the machine of goods 1.
        Intent join = app.getNextStartedService();
        assertEquals("join_room", join.getStringExtra("data"));
        assertEquals(101, join.getIntExtra("id", 0));
        Dialog pic = showing(SkuPicDialog.class);
        assertEquals("小熊公仔", ((TextView) pic.findViewById(R.id.skuName)).getText().toString());

        TabLayout tabs = room.findViewById(R.id.game_tab);
        assertEquals("娃娃详情", tabs.getTabAt(0).getText().toString());
        assertEquals("最近抓中记录", tabs.getTabAt(1).getText().toString());
        WebView page = room.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("skuPage?id=1"));
        // The room's client returns null for this request.
        assertNull(shadowOf(page).getWebViewClient().shouldInterceptRequest(page, "about:blank"));   // a URL with no host
        RecyclerView recent = room.findViewById(R.id.recently_record_rv);
        // Measured and laid out so the list binds its row.
        recent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recent.layout(0, 0, 1000, 1000);
        assertEquals(1, recent.getAdapter().getItemCount());
        assertEquals("抓神", ((TextView) recent.getChildAt(0).findViewById(R.id.item_recently_record_name)).getText().toString());
    }

    @Test
    public void aRoundTakesThePriceAndAWinShowsTheLuckyDialogAndTheDollInMyDolls() throws Exception {
        String me = loginAs("room-win");
        GameTXActivity room = enter(me, 1);
        start(room);
        // 500 minus the 190 price of goods 1.
        assertEquals(310, server.coins(me));
        assertEquals("余额:31币", text(room, R.id.game_tx_my_money));
        waitUntil(() -> "游戏中".equals(text(room, R.id.playing_user_state)));   // occupancy over the socket (type 1 busy)
        assertTrue(text(room, R.id.playing_user_name).startsWith("玩家"));
        Field socket = GameTXActivity.class.getDeclaredField("socketClient");
        socket.setAccessible(true);
        ((WebSocketClient) socket.get(room)).onMessage("{\"type\":1,\"machine_id\":101,\"status\":\"busy\",\"player\":{\"id\":99,\"nickname\":\"无头像\"}}");
        waitUntil(() -> "无头像".equals(text(room, R.id.playing_user_name)));   // a player without an avatar picture

        View up = room.findViewById(R.id.up_btn);      // press and hold: one move per 300 ms tick, the first at once
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // released on the main looper right after that first tick (frames move the test clock: idling could reach the next)
        new Handler(Looper.getMainLooper()).post(() -> up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0)));
        // A move with an empty body answers with the claw position; y 3 is the height that wins on
        // machine 101.
        waitUntil(() -> server.call(me, "grab/move", "machine_id", "101", "body", "{}").contains("\"y\":3"));
        room.findViewById(R.id.catch_btn).performClick();

        waitUntil(() -> shown(room, "lucky_catch") != null);
        assertEquals("您获得了1个娃娃", ShadowToast.getTextOfLatestToast());
        assertTrue(server.call(me, "user/checkDolls").contains("小熊公仔"));
        waitUntil(() -> "空闲中".equals(text(room, R.id.playing_user_state)));   // the win ends play (type 1 idle)
        shown(room, "lucky_catch").getDialog().findViewById(R.id.write_address_btn).performClick();
        Intent order = app.getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The won doll is passed on as a one-item list.
        assertEquals(1, order.getParcelableArrayListExtra("data").size());
    }

    @Test
    public void missesShowTheirDialogsAndTheThirdInARowConsolesAndEndsPlayOnce() throws Exception {
        String me = loginAs("room-miss");
        missOnServer(me, "103");                       // miss 1 of 3
        GameTXActivity room = enter(me, 3);
        start(room);
        room.findViewById(R.id.catch_btn).performClick();
        waitUntil(() -> shown(room, "non_catch") != null);   // miss 2
        assertEquals("很遗憾,您没有抓到娃娃", ShadowToast.getTextOfLatestToast());
        // The earlier server miss and this start each took 90 from 500, leaving 320.
        assertEquals(320, server.coins(me));
        shown(room, "non_catch").getDialog().findViewById(R.id.no_any_more_btn).performClick();
        waitUntil(() -> "空闲中".equals(text(room, R.id.playing_user_state)));

        long end = System.currentTimeMillis() + 2100;   // the start button refuses a second tap within 2 s (real time)
        waitUntil(() -> System.currentTimeMillis() > end);
        start(room);
        // The second start in the room takes another 90.
        assertEquals(230, server.coins(me));
        room.findViewById(R.id.catch_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.getFragmentManager().findFragmentByTag("") instanceof ActivityShowDialog);   // promo after two tries
        waitUntil(() -> showing(NewUserShareDialog.class) != null);                                 // miss 3: consolation
        assertEquals(320, server.coins(me));                                                       // price given back
        waitUntil(() -> "余额:32币".equals(text(room, R.id.game_tx_my_money)));
        assertTrue(shown(room, "non_catch") == null);
        Dialog consolation = showing(NewUserShareDialog.class);
        // Drops the requests sent so far, so only the consolation close is counted.
        requests();
        consolation.findViewById(R.id.rootbt).performClick();
        assertFalse(consolation.isShowing());
        waitUntil(() -> "空闲中".equals(text(room, R.id.playing_user_state)));
        assertFalse(server.call(me, "goods/get_goods", "id", "3").contains("\"player\":{"));   // machine idle
        waitUntil(() -> OkHttpFactory.INSTANCE.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        List<String> sent = requests();
        sent.removeIf(p -> !p.startsWith("/grab/endPlay"));
        // The third miss and the consolation close send exactly one endPlay between them.
        assertEquals(1, sent.size());
    }

    @Test
    public void aMissDialogResumedAgainLeavesNoCountdownBehindWhenClosed() throws Exception {
        String me = loginAs("room-miss-resume");
        GameTXActivity room = enter(me, 3);
        start(room);
        room.findViewById(R.id.catch_btn).performClick();
        waitUntil(() -> shown(room, "non_catch") != null);
        open.get(0).pause().resume();                   // back from the background while the dialog shows
        // Drops the requests sent so far, so only what follows the dialog close is counted.
        requests();
        shown(room, "non_catch").getDialog().findViewById(R.id.no_any_more_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));   // past the dialog's 10 s countdown
        waitUntil(() -> "空闲中".equals(text(room, R.id.playing_user_state)));
        waitUntil(() -> OkHttpFactory.INSTANCE.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        List<String> sent = requests();
        sent.removeIf(p -> !p.startsWith("/grab/endPlay"));
        // Resuming with the dialog open must not add a second endPlay.
        assertEquals(1, sent.size());
    }

    @Test
    public void startRefusalsOpenTheLevelPageForMembersRoomsAndRechargeWithoutCoins() {
        String me = loginAs("room-poor");
        missOnServer(me, "102");                       // 500 - 290: 21 coins left
        // With this stored level the members' room refuses to start.
        SpUtils.putString("USER_LEVEL", "REGISTER_USER");
        GameTXActivity members = enter(me, 4);
        members.findViewById(R.id.start_btn).performClick();
        assertEquals("会员专区,请充值后进入", ShadowToast.getTextOfLatestToast());
        assertEquals(UserLevelDescribeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        members.onBackPressed();                       // idle: leaves without asking
        assertTrue(members.isFinishing());
        leave(members);

        GameTXActivity room = enter(me, 2);
        waitUntil(() -> "余额:21币".equals(text(room, R.id.game_tx_my_money)));
        room.findViewById(R.id.start_btn).performClick();   // grab/start answers 30004
        Intent[] next = new Intent[1];
        // The array carries the started intent out of the lambda.
        waitUntil(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(MyMoneyActivity.class.getName(), next[0].getComponent().getClassName());
        // The refused start leaves 210 untouched, and the play controls stay hidden.
        assertEquals(210, server.coins(me));
        assertTrue(room.findViewById(R.id.game_bottom_play_state).getVisibility() != View.VISIBLE);
    }

    @Test
    public void chatLineIsSentAndComesBackInTheListEmptyIsNotSent() throws Exception {
        String me = loginAs("room-chat");
        GameTXActivity room = enter(me, 3);
        ListView list = room.findViewById(R.id.Lv_danmulist);
        // Opens the chat input fragment; idling lets its dialog be created.
        room.findViewById(R.id.send_danmaku_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog input = DanmakuDialogFragment.getInstance().getDialog();
        // Drops earlier requests, so the count below covers only the two send taps.
        requests();
        input.findViewById(R.id.comment_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.comment_et)).setText("你好");
        input.findViewById(R.id.comment_btn).performClick();
        waitUntil(() -> list.getAdapter().getCount() == 1);
        View line = list.getAdapter().getView(0, null, list);
        assertEquals("我", ((TextView) line.findViewById(R.id.tv_nickname)).getText().toString());
        // The user's own line shows 我 as the name, with the text after a colon.
        assertEquals(":你好", ((TextView) line.findViewById(R.id.tv_contents)).getText().toString());
        List<String> sent = requests();
        sent.removeIf(p -> !p.startsWith("/grab/talk"));
        // The empty tap sent nothing; only the filled one reached /grab/talk.
        assertEquals(1, sent.size());
    }

    @Test
    public void backWhilePlayingAsksThenCatchesAndLeavingExitsTheRoom() {
        String me = loginAs("room-leave");
        GameTXActivity room = enter(me, 3);
        start(room);
        // Backing out while playing asks first instead of finishing.
        room.onBackPressed();
        AlertDialog ask = (AlertDialog) showing(AlertDialog.class);
        assertTrue(ask.isShowing());
        assertFalse(room.isFinishing());
        // Confirming finishes the room and leaves the catch to RoomService.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.isFinishing());
        assertEquals(103, runRoomService("catch").getIntExtra("id", 0));
        // The catch made on leaving is recorded as a miss.
        waitUntil(() -> server.call(me, "user/checkGrabRecords").contains("\"success\":false"));
        // The machine keeps its player until exit_room runs.
        assertTrue(server.call(me, "goods/get_goods", "id", "3").contains("\"player\":{"));

        leave(room);
        // Destroying the room queues exit_room for the same machine, which frees it and closes the
        // room socket.
        assertEquals(103, runRoomService("exit_room").getIntExtra("id", 0));
        waitUntil(() -> !server.call(me, "goods/get_goods", "id", "3").contains("\"player\":{")
                && server.call(me, "user/get_onlookers").contains("[]"));   // machine idle, room socket closed
    }

    @Test
    public void roomServiceRequestsThatFailOnTheNetworkAreDropped() {
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that RxJava would otherwise send to the thread's uncaught-exception
        // handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            String me = loginAs("room-offline");
            GameTXActivity room = enter(me, 3);
            start(room);
            room.onBackPressed();
            ((AlertDialog) showing(AlertDialog.class)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Stopped after the room has closed, so only the service's catch and exit_room fail.
            server.shutdown();
            runRoomService("catch");
            leave(room);
            runRoomService("exit_room");
            waitUntil(() -> OkHttpFactory.INSTANCE.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
            // No failed request may reach the handler.
            assertEquals(new ArrayList<>(), crashes);
        } finally {
            // The handler is global, so it is reset for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }
}
