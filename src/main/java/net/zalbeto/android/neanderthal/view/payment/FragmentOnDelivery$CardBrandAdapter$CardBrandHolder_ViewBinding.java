/*
 * Connects one card-brand row's ImageButton to its holder and later detaches it: the constructor
 * looks up R.id.image in the row view and stores it in the holder's image field, and unbind clears
 * that field and the stored holder reference.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class FragmentOnDelivery$CardBrandAdapter$CardBrandHolder_ViewBinding implements Unbinder {
  private FragmentOnDelivery.CardBrandAdapter.CardBrandHolder target;

  public FragmentOnDelivery$CardBrandAdapter$CardBrandHolder_ViewBinding(
      FragmentOnDelivery.CardBrandAdapter.CardBrandHolder target, View source) {
    this.target = target;

    // Throws if the row layout has no view with this id or the view is not an ImageButton.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentOnDelivery.CardBrandAdapter.CardBrandHolder target = this.target;
    // Because target is cleared just below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
