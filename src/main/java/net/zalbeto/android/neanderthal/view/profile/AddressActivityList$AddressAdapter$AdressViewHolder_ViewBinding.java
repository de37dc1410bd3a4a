/*
 * Finds the five text views of one address row inside the row's view and stores them in that row
 * holder's fields. unbind clears them and fails if it is called a second time.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class AddressActivityList$AddressAdapter$AdressViewHolder_ViewBinding implements Unbinder {
  private AddressActivityList.AddressAdapter.AdressViewHolder target;

  /**
   * The source is the row's item view, not a window. Each lookup is required: a missing id or
   * wrong type makes the lookup fail when the holder is created.
   */
  public AddressActivityList$AddressAdapter$AdressViewHolder_ViewBinding(AddressActivityList.AddressAdapter.AdressViewHolder target,
      View source) {
    this.target = target;

    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_address_2 = Utils.findRequiredViewAsType(source, R.id.text_address_2, "field 'text_address_2'", TextView.class);
    target.text_address_3 = Utils.findRequiredViewAsType(source, R.id.text_address_3, "field 'text_address_3'", TextView.class);
    target.text_zip = Utils.findRequiredViewAsType(source, R.id.text_zip, "field 'text_zip'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", TextView.class);
  }

  @Override
  public void unbind() {
    AddressActivityList.AddressAdapter.AdressViewHolder target = this.target;
    // A null target means this binding was already cleared, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_address = null;
    target.text_address_2 = null;
    target.text_address_3 = null;
    target.text_zip = null;
    target.selected = null;
  }
}
