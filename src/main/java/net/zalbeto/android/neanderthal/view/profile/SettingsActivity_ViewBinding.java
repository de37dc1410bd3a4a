/*
 * Binds SettingsActivity's toolbar and two checkboxes by id and routes logout-row clicks to
 * view_loggout through a debouncing listener. unbind reverses this once.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View logoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // The window's decor view is the search root, which covers the whole activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chNotificationEmail = Utils.findRequiredViewAsType(source, R.id.check_notification_email, "field 'chNotificationEmail'", CheckBox.class);
    // The push checkbox field is bound to the check_notification_app id.
    target.chNotificationPush = Utils.findRequiredViewAsType(source, R.id.check_notification_app, "field 'chNotificationPush'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.view_loggout, "method 'view_loggout'");
    logoutView = view;
    // Debouncing ignores a second tap until it re-enables, so a double tap starts MainActivity
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_loggout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chNotificationEmail = null;
    target.chNotificationPush = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
