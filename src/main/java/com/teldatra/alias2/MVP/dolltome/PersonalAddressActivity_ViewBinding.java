/*
 * Connects PersonalAddressActivity's annotated fields to views and its onViewClicked method to the
 * city row. The constructor looks each view up by id in the source view and stores it on the
 * activity. unbind reverses this by clearing the fields and detaching the click listener, and it
 * may be called only once.
 */
package com.teldatra.alias2.MVP.dolltome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teldatra.alias2.R;

public class PersonalAddressActivity_ViewBinding implements Unbinder {
  private PersonalAddressActivity target;

  private View cityView;

  @UiThread
  public PersonalAddressActivity_ViewBinding(PersonalAddressActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalAddressActivity_ViewBinding(final PersonalAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, if the id is absent or the
    // view has a different type.
    target.dellAddress = Utils.findRequiredViewAsType(source, R.id.dell_address_ll, "field 'dellAddress'", LinearLayout.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.personal_address_city_tv, "field 'mCityTv'", TextView.class);
    target.mPersonalAddressName = Utils.findRequiredViewAsType(source, R.id.personal_address_name, "field 'mPersonalAddressName'", EditText.class);
    target.mPersonalAddressPhone = Utils.findRequiredViewAsType(source, R.id.personal_address_phone, "field 'mPersonalAddressPhone'", EditText.class);
    target.mPersonalAddressDetail = Utils.findRequiredViewAsType(source, R.id.personal_address_detail, "field 'mPersonalAddressDetail'", EditText.class);
    target.mAddAddressDefaultLl = Utils.findRequiredViewAsType(source, R.id.add_address_default_ll, "field 'mAddAddressDefaultLl'", LinearLayout.class);
    target.mAddAddressDefaultSwitch = Utils.findRequiredViewAsType(source, R.id.add_address_default_switch, "field 'mAddAddressDefaultSwitch'", Switch.class);
    view = Utils.findRequiredView(source, R.id.personal_address_city, "method 'onViewClicked'");
    // Kept so unbind can remove the click listener later.
    cityView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not load provinces twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalAddressActivity target = this.target;
    // Throws on a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above catches any repeat call.
    this.target = null;

    target.dellAddress = null;
    target.mCityTv = null;
    target.mPersonalAddressName = null;
    target.mPersonalAddressPhone = null;
    target.mPersonalAddressDetail = null;
    target.mAddAddressDefaultLl = null;
    target.mAddAddressDefaultSwitch = null;

    // Detaching the listener stops the city row from holding on to the activity through its
    // closure.
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
