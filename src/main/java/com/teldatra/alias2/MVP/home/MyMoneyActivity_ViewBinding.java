/*
 * Binds MyMoneyActivity's view fields the Butter Knife way. The constructor finds each view by id
 * under the given root and stores it in the matching field, and unbind sets every field back to
 * null. A binding can be cleared only once; a second unbind throws.
 */
package com.teldatra.alias2.MVP.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class MyMoneyActivity_ViewBinding implements Unbinder {
    private MyMoneyActivity target;

    @UiThread
    public MyMoneyActivity_ViewBinding(MyMoneyActivity target) {
        // Uses the activity window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyMoneyActivity_ViewBinding(MyMoneyActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different type.
        target.mMyMoneyRv = Utils.findRequiredViewAsType(source, R.id.my_money_rv, "field 'mMyMoneyRv'", RecyclerView.class);
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.my_money_balance, "field 'mBalanceTv'", TextView.class);
        target.vipCardLine = Utils.findRequiredViewAsType(source, R.id.vipCardLine, "field 'vipCardLine'", TextView.class);
        target.mymoney_activity = Utils.findRequiredViewAsType(source, R.id.mymoney_activity, "field 'mymoney_activity'", LinearLayout.class);
        target.gift_18 = Utils.findRequiredViewAsType(source, R.id.gift_18, "field 'gift_18'", ImageView.class);
        target.gift_29 = Utils.findRequiredViewAsType(source, R.id.gift_29, "field 'gift_29'", ImageView.class);
        target.week = Utils.findRequiredViewAsType(source, R.id.week, "field 'week'", ImageView.class);
        target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", ImageView.class);
        target.vipRechargeLayout = Utils.findRequiredViewAsType(source, R.id.vipRechargeLayout, "field 'vipRechargeLayout'", LinearLayout.class);
        target.commonRechargeLayout = Utils.findRequiredViewAsType(source, R.id.commonRechargeLayout, "field 'commonRechargeLayout'", TextView.class);
        target.timeRecharge = Utils.findRequiredViewAsType(source, R.id.time_recharge, "field 'timeRecharge'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Clearing target before nulling the fields makes any repeat call hit the check above and
        // throw IllegalStateException.
        MyMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyMoneyRv = null;
        target.mBalanceTv = null;

        target.vipCardLine = null;
        target.mymoney_activity = null;
        target.gift_18 = null;
        target.gift_29 = null;

        target.week = null;
        target.month = null;
        target.time = null;

        target.vipRechargeLayout = null;
        target.commonRechargeLayout = null;
        target.timeRecharge = null;
    }
}
