/*
 * Connects DeliveryAddressActivity's annotated RecyclerView and SwipeRefreshLayout fields, and its
 * add button, to views found under a root view, and undoes this in unbind. Every lookup is
 * required and type-checked, so a missing id or a wrong view type fails at bind time. Clicks on
 * the add button go through a debouncing listener that calls onViewClicked.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
  private DeliveryAddressActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View addButtonView;

  @UiThread
  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    this.target = target;

    target.mDeliverAddressRv = Utils.findRequiredViewAsType(source, R.id.deliver_address_rv, "field 'mDeliverAddressRv'", RecyclerView.class);
    target.mDeliveryAddressSwipe = Utils.findRequiredViewAsType(source, R.id.delivery_address_swipe, "field 'mDeliveryAddressSwipe'", SwipeRefreshLayout.class);
    addButtonView = Utils.findRequiredView(source, R.id.deliver_address_add_btn, "method 'onViewClicked'");
    addButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliverAddressRv = null;
    target.mDeliveryAddressSwipe = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
