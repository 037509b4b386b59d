/*
 * Drives HomeActivity end to end: lobby data and tabs, the pushed danmaku line, recreation, the
 * presenter's view callbacks, back handling, the week-card reward, the forced update, the drawer
 * entries, logout and the push services. Tests that open the screen go through openHome, which
 * keeps the controller in home so that closeHome destroys it after each test. openHome also waits
 * for the nickname, so later assertions start from a loaded screen. Server state such as coins,
 * minimum version and payments is set before the screen opens, because the screen reads it while
 * loading. The drawer helpers entries, collect and label walk the view tree to find clickable
 * entries and their text.
 */
package com.teldatra.alias2.MVP.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldatra.alias2.DemoIntentService;
import com.teldatra.alias2.DemoPushService;
import com.teldatra.alias2.MVP.dolltome.ConvertListActivity;
import com.teldatra.alias2.MVP.dolltome.DeliveryAddressActivity;
import com.teldatra.alias2.MVP.dolltome.MyDollActivity;
import com.teldatra.alias2.MVP.gametx.GameTXActivity;
import com.teldatra.alias2.MVP.home.presenter.HomePresenter;
import com.teldatra.alias2.MVP.home.view.HomeView;
import com.teldatra.alias2.MVP.login.LoginActivity;
import com.teldatra.alias2.MVP.web.WebActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.dialog.ForceUpdateFragment;
import com.teldatra.alias2.dialog.VipCardDialog;
import com.teldatra.alias2.service.CatchDollService;
import com.teldatra.alias2.util.SpUtils;
import com.teldatra.alias2.utils.RxBus;
import com.teldatra.api.bean.CatchDollUserInfoBean;
import com.teldatra.api.bean.SkuEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.java_websocket.client.WebSocketClient;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends StandIn {

    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
    /**
     * Only set by tests that build HomeActivity, and checked for null in closeHome so tests that
     * never open the screen skip destroy.
     */
    private ActivityController<HomeActivity> home;

    private HomeActivity openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = home.get();
        // The nickname TextView stays empty until the user request returns, so non-empty text
        // marks the screen as loaded.
        waitUntil(() -> text(a, R.id.Tv_nickname).length() > 0);
        return a;
    }

    @After
    public void closeHome() {
        if (home != null) home.destroy();
    }

    private static String text(HomeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Gives the view an exact 1000 by 2000 layout so a RecyclerView binds rows that can then be
     * clicked.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1000, 2000);
    }

    @Test
    public void lobbyShowsTheUserOneTabPerCategoryAndTheMachines() throws Exception {
        String s = loginAs("home-user");
        server.call(s, "user/updateInfo", "nickname", "小明");
        server.call(s, "user/sign_in");   // 55 coins now, and the sign-in task's reward is ready
        HomeActivity a = openHome();
        assertEquals("小明", text(a, R.id.Tv_nickname));
        assertEquals("55", text(a, R.id.Tv_myaccout));
        TabLayout tabs = a.findViewById(R.id.page_tabs);
        // Waits for both the tabs and home1_radshape to become visible. Per the sign-in above,
        // home1_radshape is expected once a task reward is ready.
        waitUntil(() -> tabs.getTabCount() > 0 && a.findViewById(R.id.home1_radshape).getVisibility() == View.VISIBLE);
        assertEquals("全部", tabs.getTabAt(0).getText());
        assertEquals(4, tabs.getTabCount());
        boolean[] reloaded = {false};
        ((ViewPager) a.findViewById(R.id.stack_viewpager)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                reloaded[0] = true;
            }
        });
        home.pause().resume();
        waitUntil(() -> reloaded[0]);
        assertEquals(4, tabs.getTabCount());

        RecyclerView grid = a.findViewById(R.id.stack_viewpager).findViewById(R.id.home_rv);
        // Five machines are expected on the first tab. Position 0 opens GameTXActivity with its
        // SkuEntity under "data".
        waitUntil(() -> grid.getAdapter().getItemCount() == 5);
        layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent room = app.getNextStartedActivity();
        assertEquals(GameTXActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("小熊公仔", ((SkuEntity) room.getSerializableExtra("data")).getDoll_name());
    }

    @Test
    public void anotherPlayersCatchReachesTheDanmaku() throws Exception {
        loginAs("watcher");
        HomeActivity a = openHome();
        Intent started;
        // Drains the started services until CatchDollService turns up, since other services are
        // started first during setup.
        do {
            waitUntil(() -> app.peekNextStartedService() != null);
            started = app.getNextStartedService();
        } while (!started.getComponent().getClassName().equals(CatchDollService.class.getName()));
        // Robolectric records a startService call without running the service, so the test creates
        // it and delivers the start command itself.
        ServiceController<CatchDollService> service = Robolectric.buildService(CatchDollService.class, started)
                .create().startCommand(0, 1);
        // Reads the private socketClient by reflection and waits until it is open. A catch posted
        // before the socket connects would never reach the screen.
        Field client = CatchDollService.class.getDeclaredField("socketClient");
        client.setAccessible(true);
        waitUntil(() -> {
            try {
                return ((WebSocketClient) client.get(service.get())).isOpen();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });

        String s2 = server.login("winner");
        server.call(s2, "user/updateInfo", "nickname", "赢家");
        server.call(s2, "grab/start", "machine_id", "101");
        // The claw-0 move goes to timeY 3, then the claw-1 move is sent at timeY 0. The test
        // expects this pair to count as a catch that is broadcast as "nickname 抓中了 doll_name".
        server.call(s2, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":3,\"claw\":0}");
        server.call(s2, "grab/move", "machine_id", "101", "body", "{\"type\":\"Move\",\"timeX\":0,\"timeY\":0,\"claw\":1}");
        TextView channel = a.findViewById(R.id.home_bor);
        waitUntil(() -> channel.getText().length() > 0);
        assertEquals("赢家 抓中了 小熊公仔", channel.getText().toString());
        service.destroy();
    }

    @Test
    public void recreatedHomeKeepsEachTabsCategoryAndTheOldScreenHearsNoMoreNews() {
        loginAs("turning-user");
        HomeActivity old = openHome();
        waitUntil(() -> ((TabLayout) old.findViewById(R.id.page_tabs)).getTabCount() == 4);
        TextView oldChannel = old.findViewById(R.id.home_bor);
        home.recreate();
        HomeActivity a = home.get();
        waitUntil(() -> ((TabLayout) a.findViewById(R.id.page_tabs)).getTabCount() == 4);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>". This
        // finds the recreated second page.
        Fragment second = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.stack_viewpager + ":1");
        // The banner is only shown on the "全部" page, so GONE shows that the restored fragment kept
        // category 1.
        assertEquals(View.GONE, second.getView().findViewById(R.id.mz_banner).getVisibility());   // category 1, not "全部"

        RxBus.getInstance().post(new Gson().fromJson("{\"nickname\":\"赢家\",\"doll_name\":\"小熊公仔\"}", CatchDollUserInfoBean.class));
        TextView channel = a.findViewById(R.id.home_bor);
        waitUntil(() -> channel.getText().length() > 0);
        // After the RxBus post reaches the new screen, the old screen's channel must still be
        // empty, so it no longer handles the event once recreated.
        assertEquals("", oldChannel.getText().toString());
    }

    @Test
    public void eachPresenterLoadReachesTheViewItsNameSays() {
        loginAs("presenter-user");
        server.setMinVersion(100);
        List<String> calls = new ArrayList<>();
        // The dynamic proxy records every HomeView method name and returns null, which serves for
        // callbacks that return nothing.
        HomePresenter presenter = new HomePresenter((HomeView) Proxy.newProxyInstance(HomeView.class.getClassLoader(),
                new Class<?>[]{HomeView.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        presenter.loadUser();
        waitUntil(() -> calls.contains("showUser"));
        presenter.loadBanners();
        waitUntil(() -> calls.contains("showBanners"));
        presenter.loadSkus();
        waitUntil(() -> calls.contains("showSkus"));
        // Cleared so that the showSkus seen next comes from loadMoreDolls, not from loadSkus.
        calls.clear();
        presenter.loadMoreDolls(2);
        waitUntil(() -> calls.contains("showSkus"));
        // With a minimum version of 100 set above, checkUpdate must end in forceUpdate.
        presenter.checkUpdate();
        waitUntil(() -> calls.contains("forceUpdate"));
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() throws Exception {
        loginAs("back-user");
        HomeActivity a = openHome();
        a.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2100);   // the app reads the wall clock
        // More than two seconds after the first press, this press counts as a first press again.
        // It shows a second toast and does not finish.
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void weekCardUserClaimsTheDailyCoins() {
        String s = loginAs("vip-user");
        // A price of 1800 with billType ALI_WEEK_VIP buys the week card, so opening home shows
        // VipCardDialog.
        server.call(s, "user/ali_pay", "price", "1800", "billType", "ALI_WEEK_VIP");
        server.completePayment(s);
        int before = server.coins(s);
        HomeActivity a = openHome();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VipCardDialog);
        VipCardDialog card = (VipCardDialog) ShadowDialog.getLatestDialog();
        card.findViewById(R.id.Iv_sure).performClick();
        // The claim result is a DialogFragment tagged "111" on the framework fragment manager. Its
        // background must be the week-card picture.
        waitUntil(() -> a.getFragmentManager().findFragmentByTag("111") != null);
        DialogFragment tips = (DialogFragment) a.getFragmentManager().findFragmentByTag("111");
        assertEquals(R.mipmap.success_pic_bg_week, shadowOf(tips.getDialog().findViewById(R.id.root).getBackground())
                .getCreatedFromResId());
        assertFalse(card.isShowing());
        // Claiming closes the card and adds exactly 100 coins on the server.
        assertEquals(before + 100, server.coins(s));
    }

    @Test
    public void outdatedVersionIsForcedToUpdate() {
        loginAs("old-app-user");
        server.setMinVersion(100);
        HomeActivity a = openHome();
        waitUntil(() -> a.getFragmentManager().findFragmentByTag("强制更新") instanceof ForceUpdateFragment);
        // The forced update fragment is tagged "强制更新" and must not be cancelable.
        assertFalse(((DialogFragment) a.getFragmentManager().findFragmentByTag("强制更新")).isCancelable());
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        loginAs("drawer-user");
        HomeActivity a = openHome();
        // A LinkedHashMap keeps insertion order, so the final comparison also checks that the
        // drawer lists the entries top to bottom in this order. A null value means the entry
        // starts no activity and only shows a toast with its label.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("个人资料", PersonalDataActivity.class);
        expected.put("充值", MyMoneyActivity.class);
        expected.put("我的娃娃", MyDollActivity.class);
        expected.put("兑换娃娃", ConvertListActivity.class);
        expected.put("抓取记录", GameRecordActivity.class);
        expected.put("我的订单", DeliveryRecordActivity.class);
        expected.put("收货地址", DeliveryAddressActivity.class);
        expected.put("我的金币", MyMoneyActivity.class);
        expected.put("我的积分", null);
        expected.put("每日任务", MissionActivity.class);
        expected.put("排行榜", RankActivity.class);
        expected.put("我的邀请码", MyInviteCodeActivity.class);
        expected.put("输入邀请码", InputInviteActivity.class);
        expected.put("设置", SetingActivity.class);
        expected.put("关于我们", AboutUsActivity.class);
        expected.put("联系客服", WebActivity.class);
        expected.put("问题反馈", AdviceBackActivity.class);
        expected.put("退出登录", null);
        List<String> seen = new ArrayList<>();
        for (View entry : entries(a)) {
            String label = label(entry);
            seen.add(label);
            if (label.equals("退出登录")) continue;   // exitLogsOutBackToLogin
            // Drains earlier started activities so that the next read returns only the intent from
            // this click.
            while (app.getNextStartedActivity() != null) { }
            entry.performClick();
            Intent next = app.getNextStartedActivity();
            if (expected.get(label) == null) {
                assertNull(label, next);
                assertEquals(label, ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(label, expected.get(label).getName(), next.getComponent().getClassName());
            }
        }
        assertEquals(new ArrayList<>(expected.keySet()), seen);
    }

    @Test
    public void exitLogsOutBackToLogin() {
        String s = loginAs("leaving-user");
        HomeActivity a = openHome();
        // Clicks every entry labelled "退出登录". The following wait then expects LoginActivity to
        // start.
        for (View entry : entries(a)) if (label(entry).equals("退出登录")) entry.performClick();
        waitUntil(() -> app.peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(SpUtils.getObject("user"));
        // The old session's request is expected to return a reply containing "10001" once logged
        // out, and the saved "user" object must be gone.
        assertTrue(server.call(s, "account/get").contains("\"10001\""));
    }

    @Test
    public void openingHomeStartsThePushServices() {
        loginAs("push-user");
        // No wait is needed, since both push services are started during setup, DemoPushService
        // first.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals(DemoPushService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(DemoIntentService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    /** The drawer's clickable entries, top to bottom. */
    private static List<View> entries(HomeActivity a) {
        List<View> found = new ArrayList<>();
        // Child 1 of drawer_layout is the drawer panel that holds the entries.
        collect(((ViewGroup) ((ViewGroup) a.findViewById(R.id.drawer_layout)).getChildAt(1)), found);
        return found;
    }

    private static void collect(View v, List<View> found) {
        // Stops at the first view that has a click listener, so text views inside a clickable row
        // are not counted as entries of their own.
        if (v.hasOnClickListeners()) found.add(v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private static String label(View v) {
        // An entry is either a TextView itself or a ViewGroup whose first non-empty TextView child
        // is its label. "" means no such child.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            if (c instanceof TextView && ((TextView) c).getText().length() > 0) return ((TextView) c).getText().toString();
        }
        return "";
    }
}
