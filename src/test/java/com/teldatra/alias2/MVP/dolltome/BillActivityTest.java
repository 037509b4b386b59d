/*
 * Checks the bill screen in two cases: when it is reached from the balance screen after real
 * spending and paying, and when its load fails. Rows and clicks go through helpers shared with
 * MyDollActivityTest and OrderConfirmActivityTest.
 */
package com.teldatra.alias2.MVP.dolltome;

import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.adapter;
import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.next;
import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.round;
import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.row;
import static com.teldatra.alias2.MVP.dolltome.OrderConfirmActivityTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.teldatra.alias2.MVP.home.MyMoneyActivity;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BillActivityTest extends StandIn {

    private BillActivity b;

    /**
     * Returns the text of the view with the given id inside the row at position of the
     * game_record_rv list.
     */
    private String text(int position, int id) {
        return ((TextView) row(b, R.id.game_record_rv, position).findViewById(id)).getText().toString();
    }

    @Test
    public void billsFromMyMoneyListTheCoinsSpentAndGot() {
        String s = loginAs("bill-user");
        round(server, s, "101", 3);
        // The order of these calls fixes the rows, and the list shows the newest first: the
        // payment at 0, the catch at 1 and the registration bonus at 2.
        server.call(s, "pay/wx_pay1", "billType", "WX_MONTH_VIP", "price", "6800");
        server.completePayment(s);
        ActivityController<MyMoneyActivity> money = Robolectric.buildActivity(MyMoneyActivity.class).setup();
        View screen = money.get().getWindow().getDecorView();
        // Waits for the balance to settle before clicking; 711 equals 680 - 19 + 50, the three
        // bill values asserted below.
        waitUntil(() -> ((TextView) money.get().findViewById(R.id.my_money_balance)).getText().toString().equals("711币"));
        clickText(screen, "账单");
        // Building the screen from the intent returned by next lets the following assertion check
        // that 711币 was carried over from the balance screen.
        b = Robolectric.buildActivity(BillActivity.class, next(BillActivity.class)).setup().get();
        assertEquals("711币", ((TextView) b.findViewById(R.id.Tv_accout)).getText().toString());
        waitUntil(() -> adapter(b, R.id.game_record_rv).getItemCount() == 3);
        assertEquals("微信购买月卡", text(0, R.id.bill_item_title));
        assertEquals("680", text(0, R.id.bill_item_value));
        assertEquals("小熊公仔", text(1, R.id.bill_item_title));
        assertEquals("-19", text(1, R.id.bill_item_value));
        assertEquals("注册送金币", text(2, R.id.bill_item_title));
        assertEquals("50", text(2, R.id.bill_item_value));
        // Destroys the balance screen built in this test so it does not outlive it.
        money.destroy();
    }

    @Test
    public void failedLoadToastsAndStopsTheSpinner() {
        server.shutdown();
        // There is no balance screen here, so the account extra is supplied directly as 0币.
        b = Robolectric.buildActivity(BillActivity.class, new Intent(RuntimeEnvironment.getApplication(), BillActivity.class).putExtra("account", "0币")).setup().get();
        // The toast signals the failed load; the spinner check then confirms the failure path also
        // ends refreshing.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(((SwipeRefreshLayout) b.findViewById(R.id.game_record_swipe)).isRefreshing());
    }
}
