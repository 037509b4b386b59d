/*
 * Tests the order-confirmation screen and its presenter. The first test takes a user with no
 * address and too few coins through a warning dialog. It then adds an address in
 * PersonalAddressActivity, feeds that result back to the order screen, and makes a postage payment
 * that fails. The second test fires the presenter's three requests at a stopped server and counts
 * their completions. clickText, which DeliveryAddressActivityTest also imports, presses a view
 * found by its displayed text.
 */
package com.teldatra.alias2.MVP.dolltome;

import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.round;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.alias2.MVP.dolltome.callback.OrderPostageCallback;
import com.teldatra.alias2.MVP.dolltome.presenter.OrderPresenter;
import com.teldatra.alias2.dialog.PayShipDialog;
import com.teldatra.alias2.dialog.PayWayDialog;
import com.teldatra.alias2.dialog.WarnDialog;
import com.teldatra.api.bean.AddressEntity;
import com.teldatra.api.bean.AddressSortEntity;
import com.teldatra.api.bean.MyDollEntity;
import com.teldatra.api.bean.OrderPostageEntity;
import com.teldatra.api.bean.ResponseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderConfirmActivityTest extends StandIn {

    /**
     * A missing label fails the test with an AssertionError naming the text, not with a
     * NullPointerException from a null view.
     */
    static void clickText(View v, String text) {
        View found = find(v, text);
        if (found == null) throw new AssertionError("no view shows " + text);
        found.performClick();
    }

    /**
     * Depth-first in child order; returns the first TextView, buttons included, whose whole text
     * equals the given string, or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void noAddressWarnsThenAFirstAddressIsAddedAndThePostageToPayEndsUnpaid() {
        String s = loginAs("postage-user");
        server.call(s, "user/receiveUserWeal", "goodsId", "1");
        // From 500, the misses on 101 and 102 take 190 and 290, leaving 20 coins.
        round(server, s, "101", 0);
        round(server, s, "102", 0);   // two misses leave 20 coins: less than the postage
        // The dolls come from the server's result array and are passed as a parcelable list under
        // "data", as the doll screen does.
        ArrayList<MyDollEntity> dolls = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                JsonParser.parseString(server.call(s, "user/checkDolls")).getAsJsonObject().get("result"), MyDollEntity[].class)));
        ActivityController<OrderConfirmActivity> c = Robolectric.buildActivity(OrderConfirmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putParcelableArrayListExtra("data", dolls)).setup();
        OrderConfirmActivity o = c.get();
        // With no address the screen shows the add-address block rather than the default address.
        waitUntil(() -> o.findViewById(R.id.add_address_rl).getVisibility() == View.VISIBLE);
        // Paying without an address only raises the WarnDialog.
        o.findViewById(R.id.order_confirm_pay_btn).performClick();
        Dialog warn = ShadowDialog.getLatestDialog();
        assertTrue(warn instanceof WarnDialog && warn.isShowing());
        warn.dismiss();

        // Runs the looper's queued work after the dismissal, before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        o.findViewById(R.id.add_address_rl).performClick();
        // The editor is started for a result; its intent is kept so the result can be routed back
        // below.
        Intent add = shadowOf(o).getNextStartedActivityForResult().intent;
        PersonalAddressActivity p = Robolectric.buildActivity(PersonalAddressActivity.class, add).setup().get();
        View screen = p.getWindow().getDecorView();
        // An empty form is refused with a toast.
        clickText(screen, "提交");
        assertEquals("请补全信息重试", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.personal_address_name)).setText("李四");
        ((EditText) p.findViewById(R.id.personal_address_phone)).setText("1391234567");
        ((EditText) p.findViewById(R.id.personal_address_detail)).setText("长安街1号");
        // Choosing a city opens a picker dialog; the wait tells it apart from the earlier warning
        // before its confirm button is pressed.
        p.findViewById(R.id.personal_address_city).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != warn);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("北京北京东城", ((TextView) p.findViewById(R.id.personal_address_city_tv)).getText().toString());
        // All fields are now filled, so the phone format check is the one that fires.
        clickText(screen, "提交");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.personal_address_phone)).setText("13912345678");
        clickText(screen, "提交");
        waitUntil(p::isFinishing);
        assertEquals("添加新地址成功", ShadowToast.getTextOfLatestToast());
        // Result code 6 marks a newly added address.
        assertEquals(6, shadowOf(p).getResultCode());

        // Robolectric does not pass the result on by itself; receiveResult delivers code 6 to the
        // order screen, which then loads the new address.
        shadowOf(o).receiveResult(add, 6, null);
        waitUntil(() -> o.findViewById(R.id.order_confirm_default_address).getVisibility() == View.VISIBLE);
        assertEquals("收件人:李四", ((TextView) o.findViewById(R.id.order_confirm_receiver)).getText().toString());
        o.findViewById(R.id.order_confirm_pay_btn).performClick();
        // PayShipDialog asks first; its submit opens the PayWayDialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PayShipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay instanceof PayWayDialog);
        assertEquals("￥ 12.0", ((TextView) pay.findViewById(R.id.recharge_num)).getText().toString());
        pay.findViewById(R.id.dialog_confirm_pay).performClick();
        // The 20 coins cannot cover the postage; the payment fails, the screen stays open and no
        // order is recorded.
        waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!o.isFinishing() && server.call(s, "user/checkOrders").contains("\"result\":[]"));
        c.destroy();
    }

    @Test
    public void failedAddressOrderAndPostageRequestsToastAndComplete() {
        // Every request made below fails on the network.
        server.shutdown();
        // A one-element array lets the anonymous callback count completions.
        int[] completed = {0};
        OrderPresenter presenter = new OrderPresenter(new OrderPostageCallback() {
            @Override public void onPostageLoaded(OrderPostageEntity entity) { }
            @Override public void onResponse(ResponseBean bean) { }
            @Override public void onAddressListLoaded(List<AddressEntity> list) { }
            @Override public void onComplete() { completed[0]++; }
            @Override public void onLoading(String msg) { }
        });
        presenter.loadDefaultAddress();
        presenter.submitOrder("0", 1, new AddressSortEntity());
        presenter.calculatePostage(new AddressSortEntity());
        // Each failed request calls onComplete once and shows one toast, so all three report.
        waitUntil(() -> completed[0] == 3);
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
