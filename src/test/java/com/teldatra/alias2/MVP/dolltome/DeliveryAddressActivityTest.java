/*
 * Drives the delivery-address screen from start to finish against the game server. Addresses are
 * seeded through address/saveOrUpdate, and each UI action is checked both on the laid-out
 * RecyclerView rows and on what address/list returns. The activity runs in two modes. Started with
 * a true boolean "data" extra, a tapped row becomes the activity's result. Started without it,
 * rows carry default, delete and edit buttons, and a tapped row opens PersonalAddressActivity. The
 * row helpers read the field d, so they only work once it has been assigned.
 */
package com.teldatra.alias2.MVP.dolltome;

import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.adapter;
import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.next;
import static com.teldatra.alias2.MVP.dolltome.MyDollActivityTest.row;
import static com.teldatra.alias2.MVP.dolltome.OrderConfirmActivityTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.teldatra.alias2.R;
import com.teldatra.alias2.StandIn;
import com.teldatra.api.bean.AddressEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DeliveryAddressActivityTest extends StandIn {

    /**
     * The manage-mode activity that name, isDefault and click read; it must be set before any of
     * them is called.
     */
    private DeliveryAddressActivity d;

    /**
     * Receiver name shown in the row at this adapter position, laid out on demand by
     * MyDollActivityTest.row.
     */
    private String name(int position) {
        return ((TextView) row(d, R.id.deliver_address_rv, position).findViewById(R.id.delivery_address_receiver)).getText().toString();
    }

    /**
     * The row's checkbox is checked only on the default address, so it is read to follow the
     * default as rows move.
     */
    private boolean isDefault(int position) {
        return ((CheckBox) row(d, R.id.deliver_address_rv, position).findViewById(R.id.delivery_address_chk)).isChecked();
    }

    /**
     * Clicks a child view of the row, such as its default, delete or edit area.
     */
    private void click(int position, int id) {
        row(d, R.id.deliver_address_rv, position).findViewById(id).performClick();
    }

    @Test
    public void addressBookPicksSetsDefaultDeletesAndEdits() {
        // All three addresses share a phone and a county and differ only by name. The server's
        // list returns them in saving order, with 甲 first, so row 1 is 乙.
        String s = loginAs("address-user");
        for (String n : new String[]{"甲", "乙", "丙"}) {
            server.call(s, "address/saveOrUpdate", "body",
                    "{\"name\":\"" + n + "\",\"phone\":\"13800000000\",\"countyId\":\"110101\",\"detailAddress\":\"长安街1号\"}");
        }
        DeliveryAddressActivity pick = Robolectric.buildActivity(DeliveryAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class).putExtra("data", true)).setup().get();
        // Rows arrive from an asynchronous load, so the test waits for all three before touching
        // any.
        waitUntil(() -> adapter(pick, R.id.deliver_address_rv).getItemCount() == 3);
        row(pick, R.id.deliver_address_rv, 1).performClick();   // select mode: the order screen gets the address
        // Result code 4, with the AddressEntity under "data", is what the pick-mode tap hands back
        // to its caller.
        assertEquals(4, shadowOf(pick).getResultCode());
        assertEquals("乙", ((AddressEntity) shadowOf(pick).getResultIntent().getSerializableExtra("data")).getName());

        ActivityController<DeliveryAddressActivity> c = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        d = c.get();
        waitUntil(() -> adapter(d, R.id.deliver_address_rv).getItemCount() == 3);
        // The phone is rendered inside parentheses.
        assertEquals("(13800000000)", ((TextView) row(d, R.id.deliver_address_rv, 0).findViewById(R.id.delivery_address_phone)).getText().toString());
        assertTrue(isDefault(0));
        // Makes 丙, at index 2, the default; the toast confirms the server accepted it before the
        // rows are checked.
        click(2, R.id.delivery_address_default_ll);
        waitUntil(() -> "设置默认地址成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(isDefault(2) && !isDefault(0));
        // After the change the server lists the new default, 丙, ahead of 甲.
        assertTrue(server.call(s, "address/list").indexOf("丙") < server.call(s, "address/list").indexOf("甲"));

        // Deleting index 0 shifts the default from index 2 to index 1 without changing which
        // address it is.
        click(0, R.id.delivery_address_delete_ll);   // a row above the default
        // The delete only happens once the confirm dialog's submit is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil(() -> adapter(d, R.id.deliver_address_rv).getItemCount() == 2);
        assertTrue(!isDefault(0) && isDefault(1));
        assertFalse(server.call(s, "address/list").contains("甲"));

        click(1, R.id.delivery_address_delete_ll);   // the default: it moves to the row left
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        // The set-default toast was the first; waiting for a second toast as well as a single row
        // makes sure the default moved before the check.
        waitUntil(() -> adapter(d, R.id.deliver_address_rv).getItemCount() == 1 && ShadowToast.shownToastCount() == 2);
        assertTrue(isDefault(0));
        assertFalse(server.call(s, "address/list").contains("丙"));

        click(0, R.id.delivery_address_edit_ll);
        // The edit button starts the editor; next takes that intent and asserts it targets
        // PersonalAddressActivity.
        PersonalAddressActivity p = Robolectric.buildActivity(PersonalAddressActivity.class, next(PersonalAddressActivity.class)).setup().get();
        assertEquals("北京北京东城", ((TextView) p.findViewById(R.id.personal_address_city_tv)).getText().toString());
        // The cursor sits after the 11 digits of 13800000000.
        assertEquals(11, ((EditText) p.findViewById(R.id.personal_address_phone)).getSelectionStart());
        ((EditText) p.findViewById(R.id.personal_address_name)).setText("乙改");
        clickText(p.getWindow().getDecorView(), "提交");
        // The editor finishes only after the server accepts the change, so the toast is checked
        // after that.
        waitUntil(p::isFinishing);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the still-open list makes it show the edited name, which the wait
        // below relies on.
        c.pause().resume();
        waitUntil(() -> name(0).equals("乙改"));

        row(d, R.id.deliver_address_rv, 0).performClick();   // manage mode: the row opens the editor, which deletes
        PersonalAddressActivity p2 = Robolectric.buildActivity(PersonalAddressActivity.class, next(PersonalAddressActivity.class)).setup().get();
        p2.findViewById(R.id.dell_address_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        waitUntil(p2::isFinishing);
        // An empty result array means the last address was removed.
        assertTrue(server.call(s, "address/list").contains("\"result\":[]"));
        c.destroy();
    }

    @Test
    public void failedLoadToastsAndStopsTheSpinner() {
        // With the server down, the first list load fails.
        server.shutdown();
        d = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        // The refresh spinner must stop on failure as well as on success.
        assertFalse(((SwipeRefreshLayout) d.findViewById(R.id.delivery_address_swipe)).isRefreshing());
    }
}
