/*
 * Connects AddressActivity's layout to its fields and click handlers. Eleven views are stored in
 * fields, and the remove, save, city and state views get listeners that call tv_remove,
 * onClickBtSave, onClickViewCity and onClickViewState. Each clickable view is also kept here so
 * unbind can remove its listener after nulling the activity's fields. The one-argument constructor
 * reads the window decor view, so setContentView must have run first.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * These views are held only so unbind can detach their listeners. Save, city and state have no
   * field in the activity.
   */
  private View removeView;

  private View btSaveView;

  private View viewCityView;

  private View viewStateView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editZipCode = Utils.findRequiredViewAsType(source, R.id.edit_zip_code, "field 'editZipCode'", EditText.class);
    target.editAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editAddress'", EditText.class);
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    target.editComplement = Utils.findRequiredViewAsType(source, R.id.edit_complement, "field 'editComplement'", EditText.class);
    target.editNeighborhood = Utils.findRequiredViewAsType(source, R.id.edit_neighborhood, "field 'editNeighborhood'", EditText.class);
    target.textSelectedState = Utils.findRequiredViewAsType(source, R.id.selected_state, "field 'textSelectedState'", TextView.class);
    target.textSelectedCity = Utils.findRequiredViewAsType(source, R.id.selected_city, "field 'textSelectedCity'", TextView.class);
    target.checkIsDefault = Utils.findRequiredViewAsType(source, R.id.check_is_default, "field 'checkIsDefault'", CheckBox.class);
    target.ll_check_is_default = Utils.findRequiredViewAsType(source, R.id.ll_check_is_default, "field 'll_check_is_default'", LinearLayout.class);
    // The remove view is looked up once and used both as the tv_remove field and as a click
    // source; castView checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_remove, "field 'tv_remove' and method 'tv_remove'");
    target.tv_remove = Utils.castView(view, R.id.tv_remove, "field 'tv_remove'", TextView.class);
    removeView = view;
    // Debounced listeners ignore a click arriving right after a handled one, which keeps a double
    // tap from sending two delete or save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_remove();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onClickBtSave'");
    btSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_city, "method 'onClickViewCity'");
    viewCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_state, "method 'onClickViewState'");
    viewStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewState();
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editZipCode = null;
    target.editAddress = null;
    target.editNumber = null;
    target.editComplement = null;
    target.editNeighborhood = null;
    target.textSelectedState = null;
    target.textSelectedCity = null;
    target.checkIsDefault = null;
    target.ll_check_is_default = null;
    target.tv_remove = null;

    // The stored views are still set here because only the activity's fields were nulled above.
    removeView.setOnClickListener(null);
    removeView = null;
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    viewCityView.setOnClickListener(null);
    viewCityView = null;
    viewStateView.setOnClickListener(null);
    viewStateView = null;
  }
}
