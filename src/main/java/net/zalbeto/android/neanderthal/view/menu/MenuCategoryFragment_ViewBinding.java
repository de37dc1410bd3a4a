/*
 * Binds the title and product list of MenuCategoryFragment from its root view and sends clicks on
 * the see_all view to onSeeAll. unbind clears both fields and the listener, and may run only once.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class MenuCategoryFragment_ViewBinding implements Unbinder {
  private MenuCategoryFragment target;

  private View view2131231017;

  public MenuCategoryFragment_ViewBinding(final MenuCategoryFragment target, View source) {
    this.target = target;

    View view;
    // If either id is missing or has the wrong type, the lookup throws with the quoted field name.
    target.recycler_products = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'recycler_products'", RecyclerView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.see_all, "method 'onSeeAll'");
    view2131231017 = view;
    // Debounced, so a double tap does not start CategoryProductActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeAll();
      }
    });
  }

  @Override
  public void unbind() {
    MenuCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_products = null;
    target.text_name = null;

    // The view is kept only so this listener can be removed here.
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
  }
}
