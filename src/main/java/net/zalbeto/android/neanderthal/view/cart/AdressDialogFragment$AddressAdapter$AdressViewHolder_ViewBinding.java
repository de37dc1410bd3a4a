/*
 * Connects the five TextView fields of an address row holder to the views inside that row, and
 * clears them again. The constructor looks up each view by id and throws if an id is missing from
 * the row or the view is not a TextView. unbind must follow only once, because the second call
 * finds no target and throws.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class AdressDialogFragment$AddressAdapter$AdressViewHolder_ViewBinding implements Unbinder {
  private AdressDialogFragment.AddressAdapter.AdressViewHolder target;

  @UiThread
  public AdressDialogFragment$AddressAdapter$AdressViewHolder_ViewBinding(
      AdressDialogFragment.AddressAdapter.AdressViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the row layout lacks this id,
    // so a renamed id fails at bind time rather than later.
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_address_2 = Utils.findRequiredViewAsType(source, R.id.text_address_2, "field 'text_address_2'", TextView.class);
    target.text_address_3 = Utils.findRequiredViewAsType(source, R.id.text_address_3, "field 'text_address_3'", TextView.class);
    target.text_zip = Utils.findRequiredViewAsType(source, R.id.text_zip, "field 'text_zip'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdressDialogFragment.AddressAdapter.AdressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.text_address = null;
    target.text_address_2 = null;
    target.text_address_3 = null;
    target.text_zip = null;
    target.selected = null;
  }
}
