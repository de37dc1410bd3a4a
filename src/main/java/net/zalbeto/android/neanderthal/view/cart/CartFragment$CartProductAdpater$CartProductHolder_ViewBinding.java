/*
 * Connects a cart row holder to the views of one inflated row and later disconnects it. The
 * constructor finds each view by resource id under the source view, casts it to the type given
 * where there is one, and stores it in the holder field of the same name. unbind then nulls every
 * one of those holder fields and the stored target. A binding can be cleared only once: a second
 * unbind throws IllegalStateException.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.zalbeto.android.neanderthal.R;

public class CartFragment$CartProductAdpater$CartProductHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private CartFragment.CartProductAdpater.CartProductHolder target;

  public CartFragment$CartProductAdpater$CartProductHolder_ViewBinding(CartFragment.CartProductAdpater.CartProductHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: ButterKnife throws if the id is absent or the view has another
    // type, and the quoted field name goes into that message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", CircleImageView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_quantity = Utils.findRequiredViewAsType(source, R.id.text_quantity, "field 'text_quantity'", TextView.class);
    target.text_description = Utils.findRequiredViewAsType(source, R.id.text_description, "field 'text_description'", TextView.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
    target.ingredient_count = Utils.findRequiredViewAsType(source, R.id.ingredient_count, "field 'ingredient_count'", TextView.class);
    target.observation_count = Utils.findRequiredViewAsType(source, R.id.observation_count, "field 'observation_count'", TextView.class);
    // These three plain lookups need no cast because the holder declares the fields as View.
    target.ingredient_view = Utils.findRequiredView(source, R.id.ingredient_view, "field 'ingredient_view'");
    target.observation_view = Utils.findRequiredView(source, R.id.observation_view, "field 'observation_view'");
    target.bt_remove = Utils.findRequiredViewAsType(source, R.id.bt_remove, "field 'bt_remove'", ImageButton.class);
    target.bt_remove2 = Utils.findRequiredView(source, R.id.bt_remove2, "field 'bt_remove2'");
    target.view_shadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    target.main_view_item = Utils.findRequiredView(source, R.id.main_view_item, "field 'main_view_item'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment.CartProductAdpater.CartProductHolder target = this.target;
    // Reading and clearing the target before touching its fields makes a second call fail at once
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.text_name = null;
    target.text_quantity = null;
    target.text_description = null;
    target.text_price = null;
    target.ingredient_count = null;
    target.observation_count = null;
    target.ingredient_view = null;
    target.observation_view = null;
    target.bt_remove = null;
    target.bt_remove2 = null;
    target.view_shadow = null;
    target.main_view_item = null;
  }
}
