/*
 * Binds RecentlyRecordFragment's RecyclerView field from a view tree and clears it on unbind.
 */
package com.teldatra.alias2.MVP.gametx.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class RecentlyRecordFragment_ViewBinding implements Unbinder {
  private RecentlyRecordFragment target;

  @UiThread
  public RecentlyRecordFragment_ViewBinding(RecentlyRecordFragment target, View source) {
    this.target = target;

    // Throws if recently_record_rv is absent or is not a RecyclerView, naming the field in the
    // message.
    target.mRecentlyRecordRv = Utils.findRequiredViewAsType(source, R.id.recently_record_rv, "field 'mRecentlyRecordRv'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    RecentlyRecordFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecentlyRecordRv = null;
  }
}
