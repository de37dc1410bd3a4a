/*
 * Connects NewUserActivity to its layout. Each bound field is found by id under a root view and
 * cast to its declared type, and the continue and photo views get click listeners that call
 * onBtContinue and onClickEditPhoto. unbind undoes the same steps and rejects a second call.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.zalbeto.android.neanderthal.R;

public class NewUserActivity_ViewBinding implements Unbinder {
  private NewUserActivity target;

  /**
   * Held only so unbind can detach the listeners installed on these views.
   */
  private View btContinue;

  private View viewPhoto;

  @UiThread
  public NewUserActivity_ViewBinding(NewUserActivity target) {
    // Uses the window's decor view as root, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserActivity_ViewBinding(final NewUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // name appears in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    target.chNotificationApp = Utils.findRequiredViewAsType(source, R.id.check_notification_app, "field 'chNotificationApp'", CheckBox.class);
    target.image_profile = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'image_profile'", CircleImageView.class);
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_last_name = Utils.findRequiredViewAsType(source, R.id.edit_last_name, "field 'edit_last_name'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'onBtContinue'");
    btContinue = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables, so a fast double tap
    // calls onBtContinue once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtContinue();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_photo,
        "method 'onClickEditPhoto'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEditPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    NewUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above and throw.
    this.target = null;

    target.toolbar = null;
    target.edit_email = null;
    target.chNotificationApp = null;
    target.image_profile = null;
    target.edit_name = null;
    target.edit_last_name = null;
    target.edit_phone = null;

    btContinue.setOnClickListener(null);
    btContinue = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
  }
}
