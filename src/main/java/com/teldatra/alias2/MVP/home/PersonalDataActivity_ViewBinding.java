/*
 * Connects PersonalDataActivity to its layout. The constructor looks up the avatar image, the name
 * field and the ID text into the activity's fields, and routes clicks on the avatar and on the
 * logout button to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.teldatra.alias2.MVP.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.teldatra.alias2.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * Kept only so unbind can detach the avatar's listener; the logout button has no field on the
   * activity, so logoutView is its only reference.
   */
  private View avatarView;

  private View logoutView;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Searches the whole window, so it needs to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.personal_data_avatar, "field 'mAvatarIv' and method 'onViewClicked'");
    target.mAvatarIv = Utils.castView(view, R.id.personal_data_avatar, "field 'mAvatarIv'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both listeners call the same onViewClicked, which has to tell the avatar from the logout
        // button by v's id.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also casts, so a view of another type fails with the quoted field
    // name in the message.
    target.mPersonalDataNameTv = Utils.findRequiredViewAsType(source, R.id.personal_data_name_tv, "field 'mPersonalDataNameTv'", EditText.class);
    target.mPersonalDataIDTv = Utils.findRequiredViewAsType(source, R.id.personal_data_id_tv, "field 'mPersonalDataIDTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalDataActivity target = this.target;
    // A second unbind throws instead of doing nothing; nulling target first marks the binding as
    // spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mPersonalDataNameTv = null;
    target.mPersonalDataIDTv = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
