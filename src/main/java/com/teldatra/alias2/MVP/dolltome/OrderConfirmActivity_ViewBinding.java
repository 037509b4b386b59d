/*
 * Binds OrderConfirmActivity's annotated view fields and its click handler. The constructor finds
 * each view under a root view, casts it, stores it on the activity and routes clicks from the
 * three clickable views to onViewClicked. unbind reverses this by clearing the fields and the
 * click listeners, and it may run only once per binding.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View addAddressView;

  private View defaultAddressView;

  private View payButtonView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
    // The one-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the description string
    // names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.add_address_rl, "field 'mAddAddressRl' and method 'onViewClicked'");
    target.mAddAddressRl = Utils.castView(view, R.id.add_address_rl, "field 'mAddAddressRl'", RelativeLayout.class);
    addAddressView = view;
    // A debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_confirm_default_address, "field 'mOrderConfirmDefaultAddress' and method 'onViewClicked'");
    target.mOrderConfirmDefaultAddress = Utils.castView(view, R.id.order_confirm_default_address, "field 'mOrderConfirmDefaultAddress'", LinearLayout.class);
    defaultAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mOrderConfirmReceiver = Utils.findRequiredViewAsType(source, R.id.order_confirm_receiver, "field 'mOrderConfirmReceiver'", TextView.class);
    target.mOrderConfirmPhone = Utils.findRequiredViewAsType(source, R.id.order_confirm_phone, "field 'mOrderConfirmPhone'", TextView.class);
    target.mOrderConfirmAddress = Utils.findRequiredViewAsType(source, R.id.order_confirm_address, "field 'mOrderConfirmAddress'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.order_confirm_rv, "field 'mRecyclerView'", RecyclerView.class);
    // The pay button is bound only for its click and has no field, so it is looked up without a
    // cast.
    view = Utils.findRequiredView(source, R.id.order_confirm_pay_btn, "method 'onViewClicked'");
    payButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderConfirmActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAddressRl = null;
    target.mOrderConfirmDefaultAddress = null;
    target.mOrderConfirmReceiver = null;
    target.mOrderConfirmPhone = null;
    target.mOrderConfirmAddress = null;
    target.mRecyclerView = null;

    addAddressView.setOnClickListener(null);
    addAddressView = null;
    defaultAddressView.setOnClickListener(null);
    defaultAddressView = null;
    payButtonView.setOnClickListener(null);
    payButtonView = null;
  }
}
