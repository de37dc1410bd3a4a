/*
 * Binds ProfileFragment's fields to views found under a root view the fragment supplies. Clicks on
 * edit, address, settings and enter go to the matching fragment methods through debouncing
 * listeners. unbind clears the fields and listeners, and throws if called twice.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.zalbeto.android.neanderthal.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  /**
   * The clickable views are held here so unbind can remove their listeners after the fragment
   * fields are nulled.
   */
  private View editProfile;

  private View viewAddress;

  private View viewConfig;

  private View buttonEnter;

  /**
   * Only this two-argument form exists, because a fragment has no window. The caller passes the
   * inflated view, as onViewCreated does.
   */
  @UiThread
  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    View view;
    // These two are plain View fields, so no type cast is applied.
    target.view_empty_user = Utils.findRequiredView(source, R.id.view_empty_user, "field 'view_empty_user'");
    target.view_user = Utils.findRequiredView(source, R.id.view_user, "field 'view_user'");
    target.image_profile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'image_profile'", CircleImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_email = Utils.findRequiredViewAsType(source, R.id.text_email, "field 'text_email'", TextView.class);
    target.tv_orders_count = Utils.findRequiredViewAsType(source, R.id.tv_orders_count, "field 'tv_orders_count'", TextView.class);
    // The edit view is both a field and a click target. It is found once and cast to ImageView for
    // the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.bt_edit_profile, "field 'bt_edit_profile' and method 'onEditProfile'");
    target.bt_edit_profile = Utils.castView(view, R.id.bt_edit_profile, "field 'bt_edit_profile'", ImageView.class);
    editProfile = view;
    // Debouncing drops taps until it re-enables, so a double tap opens a single edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_address, "method 'onAddress'");
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_config, "method 'onConfig'");
    viewConfig = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_enter, "method 'onBtEnter'");
    buttonEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtEnter();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail the check above.
    this.target = null;

    target.view_empty_user = null;
    target.view_user = null;
    target.image_profile = null;
    target.text_name = null;
    target.text_email = null;
    target.tv_orders_count = null;
    target.bt_edit_profile = null;

    editProfile.setOnClickListener(null);
    editProfile = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewConfig.setOnClickListener(null);
    viewConfig = null;
    buttonEnter.setOnClickListener(null);
    buttonEnter = null;
  }
}
