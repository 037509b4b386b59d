/*
 * Exercises the recharge screen and the user-level page against the test server. Each recharge
 * test opens MyMoneyActivity through payFirstPackage, which waits for the balance and the three
 * packages, taps the ¥10.0 package and confirms PayWayDialog. What follows depends on the static
 * PayTask.resultStatus, which close puts back after every test. The field money keeps the
 * controller so close can destroy whatever screen a test left open.
 */
package com.teldatra.alias2.MVP.home;

import static com.teldatra.alias2.MVP.home.AccountListsTest.row;
import static com.teldatra.alias2.MVP.home.AccountListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.teldatra.alias2.MVP.gametx.UserLevelDescribeActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.dialog.PaySuccessDialog;
import com.teldatra.alias2.dialog.PayWayDialog;
import com.teldatra.api.bean.RechargeEntity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MyMoneyActivityTest extends StandIn {

    private ActivityController<MyMoneyActivity> money;

    @After
    public void close() {
        // Restores 6001 so the 9000 set by the member test does not carry into later tests that
        // run without setting it, such as the unpaid one.
        PayTask.resultStatus = "6001";
        if (money != null) money.destroy();
    }

    /** Opens the recharge screen and pays its first package by Alipay (the dialog's default way). */
    private void payFirstPackage() {
        money = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        MyMoneyActivity a = money.get();
        RecyclerView grid = a.findViewById(R.id.my_money_rv);
        // Waits for both the balance text and all three packages before touching row 0, whose view
        // would not exist yet otherwise.
        waitUntil(() -> text(a.findViewById(android.R.id.content), R.id.my_money_balance).length() > 0
                && grid.getAdapter().getItemCount() == 3);
        assertEquals("¥10.0", text(row(grid, 0), R.id.recharge_money_btn));
        row(grid, 0).findViewById(R.id.recharge_pay_layout).performClick();
        Dialog way = ShadowDialog.getLatestDialog();
        assertTrue(way instanceof PayWayDialog);
        way.findViewById(R.id.dialog_confirm_pay).performClick();
    }

    @Test
    public void alipayRechargeLeftUnpaidSaysPaymentFailed() {
        String s = loginAs("pay-user");
        payFirstPackage();
        assertEquals("50币", text(money.get().findViewById(android.R.id.content), R.id.my_money_balance));
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Left unpaid, the server stays at 500; completing the order the screen did place then
        // adds the package's coins, 500 to 1500.
        assertEquals(500, server.coins(s));
        assertTrue(server.completePayment(s));   // the unpaid order was placed
        assertEquals(1500, server.coins(s));
    }

    @Test
    public void paidRechargeOfAMemberSaysSoAndShowsTheMemberDialog() {
        String s = loginAs("rich-user");
        // Buys and completes a weekly membership first, so the recharge that follows is made by a
        // member and the success dialog shows member content.
        server.call(s, "user/ali_pay", "price", "1800", "billType", "ALI_WEEK_VIP");
        server.completePayment(s);
        PayTask.resultStatus = "9000";   // this test's own call makes the stand-in pay
        payFirstPackage();
        // The success dialog appears only after the payment result is handled on the main looper,
        // so it is waited for rather than read at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("WaWaZZVip", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Tv_content)).getText().toString());
    }

    @Test
    public void aNewbieGiftPricedLikeAPromoGiftShowsAsTheNewbieGift() {
        loginAs("gift-user");
        money = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        ArrayList<RechargeEntity> list = new ArrayList<>();
        // Builds the entity with Gson from JSON, the path server data takes, and hands it to
        // showRecharges directly with no request involved; a 新手礼包 at price 1880 must make the time
        // view visible.
        list.add(new Gson().fromJson("{\"message\":\"新手礼包\",\"price\":1880,\"coins\":1880}", RechargeEntity.class));
        money.get().showRecharges(list);
        assertEquals(View.VISIBLE, money.get().findViewById(R.id.time).getVisibility());
    }

    @Test
    public void userLevelPageShowsTheLevelsAndLeadsToRecharge() {
        loginAs("level-user");
        // Needs only a logged-in user; the level text arrives from the server, hence the wait on a
        // non-empty htmlTv.
        UserLevelDescribeActivity level = Robolectric.buildActivity(UserLevelDescribeActivity.class).setup().get();
        TextView html = level.findViewById(R.id.htmlTv);
        waitUntil(() -> html.getText().length() > 0);
        assertTrue(html.getText().toString().contains("注册用户: 满3个娃娃包邮"));
        level.findViewById(R.id.go_recharge_btn).performClick();
        Intent next = shadowOf(level).getNextStartedActivity();
        assertEquals(MyMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(level.isFinishing());
    }
}
