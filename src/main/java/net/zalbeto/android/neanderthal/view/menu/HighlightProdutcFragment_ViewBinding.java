/*
 * Binds the ten views of HighlightProdutcFragment from the view the fragment passes to
 * ButterKnife.bind in onViewCreated, and nulls them again in unbind. It registers no click
 * handlers, since the fragment sets the card listener itself.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class HighlightProdutcFragment_ViewBinding implements Unbinder {
  private HighlightProdutcFragment target;

  /**
   * source must be the fragment's root view holding all ten ids. A missing or wrongly typed id
   * throws, naming the field.
   */
  public HighlightProdutcFragment_ViewBinding(HighlightProdutcFragment target, View source) {
    this.target = target;

    // view_product is only used for clicks, so it is bound as a plain View with no type check.
    target.view_product = Utils.findRequiredView(source, R.id.view_product, "field 'view_product'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.text_currency = Utils.findRequiredViewAsType(source, R.id.value_currency, "field 'text_currency'", TextView.class);
    target.text_value = Utils.findRequiredViewAsType(source, R.id.value, "field 'text_value'", TextView.class);
    target.text_value_cents = Utils.findRequiredViewAsType(source, R.id.value_cents, "field 'text_value_cents'", TextView.class);
    target.text_currency2 = Utils.findRequiredViewAsType(source, R.id.value_currency2, "field 'text_currency2'", TextView.class);
    target.text_value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'text_value2'", TextView.class);
    target.text_value_cents2 = Utils.findRequiredViewAsType(source, R.id.value_cents2, "field 'text_value_cents2'", TextView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.name, "field 'text_name'", TextView.class);
    target.text_name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'text_name2'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightProdutcFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to these views.
    target.view_product = null;
    target.imageView = null;
    target.text_currency = null;
    target.text_value = null;
    target.text_value_cents = null;
    target.text_currency2 = null;
    target.text_value2 = null;
    target.text_value_cents2 = null;
    target.text_name = null;
    target.text_name2 = null;
  }
}
