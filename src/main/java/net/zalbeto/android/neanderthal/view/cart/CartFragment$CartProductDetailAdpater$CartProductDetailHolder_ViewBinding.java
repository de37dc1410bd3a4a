/*
 * Connects the detail row holder's name text, ingredient marker and observation marker to views of
 * the row by resource id, and nulls them again in unbind, which throws if it is called a second
 * time.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class CartFragment$CartProductDetailAdpater$CartProductDetailHolder_ViewBinding implements Unbinder {
  private CartFragment.CartProductDetailAdpater.CartProductDetailHolder target;

  public CartFragment$CartProductDetailAdpater$CartProductDetailHolder_ViewBinding(
      CartFragment.CartProductDetailAdpater.CartProductDetailHolder target, View source) {
    this.target = target;

    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.ingredient_view = Utils.findRequiredView(source, R.id.ingredient_view, "field 'ingredient_view'");
    target.observation_view = Utils.findRequiredView(source, R.id.observation_view, "field 'observation_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment.CartProductDetailAdpater.CartProductDetailHolder target = this.target;
    // A null target means this binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_name = null;
    target.ingredient_view = null;
    target.observation_view = null;
  }
}
