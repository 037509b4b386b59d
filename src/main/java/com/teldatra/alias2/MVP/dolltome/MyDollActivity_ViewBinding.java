/*
 * Binds MyDollActivity's annotated view fields, and the order button's click, to views found under
 * a root view, and clears them in unbind. Each lookup is required and type-checked, so a layout
 * that lacks one of these ids or holds a different view type fails at bind time. The order button
 * is looked up once and serves as both the mOrderButton field and the click source. Its debouncing
 * listener calls onViewClicked. unbind nulls every field set here and detaches that listener.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class MyDollActivity_ViewBinding implements Unbinder {
  private MyDollActivity target;

  private View orderButtonView;

  @UiThread
  public MyDollActivity_ViewBinding(MyDollActivity target) {
    // The window's decor view serves as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDollActivity_ViewBinding(final MyDollActivity target, View source) {
    this.target = target;

    target.mMyDollRv = Utils.findRequiredViewAsType(source, R.id.my_doll_rv, "field 'mMyDollRv'", RecyclerView.class);
    target.mRball = Utils.findRequiredViewAsType(source, R.id.Rb_all, "field 'mRball'", RadioButton.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_doll_swipe, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    orderButtonView = Utils.findRequiredView(source, R.id.my_doll_order_btn, "field 'mOrderButton' and method 'onViewClicked'");
    // castView reuses the view found on the previous line, so the field and the click source are
    // the same Button.
    target.mOrderButton = Utils.castView(orderButtonView, R.id.my_doll_order_btn, "field 'mOrderButton'", Button.class);
    orderButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.dollStateTb = Utils.findRequiredViewAsType(source, R.id.The_wit, "field 'dollStateTb'", TabLayout.class);
    target.LlSend = Utils.findRequiredViewAsType(source, R.id.Ll_send, "field 'LlSend'", LinearLayout.class);
    target.tvAddFunction = Utils.findRequiredViewAsType(source, R.id.tvAddFunction, "field 'tvAddFunction'", TextView.class);
    target.mIvreak = Utils.findRequiredViewAsType(source, R.id.Iv_break, "field 'mIvreak'", LinearLayout.class);
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.Tv_all, "field 'mTvAll'", TextView.class);
    target.userLevelTips = Utils.findRequiredViewAsType(source, R.id.userLevelTips, "field 'userLevelTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollActivity target = this.target;
    // A second unbind throws, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyDollRv = null;
    target.mRball = null;
    target.mRefreshLayout = null;
    target.mOrderButton = null;
    target.dollStateTb = null;
    target.LlSend = null;
    target.tvAddFunction = null;
    target.mIvreak = null;
    target.mTvAll = null;
    target.userLevelTips = null;

    // Detaching the listener drops the anonymous listener's reference to the activity along with
    // the button field.
    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
  }
}
