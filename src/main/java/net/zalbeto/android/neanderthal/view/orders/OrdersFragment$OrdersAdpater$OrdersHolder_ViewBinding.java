/*
 * Binds an OrdersHolder to the views of one order row. The constructor resolves each of the twelve
 * holder fields from the row view by id, checking the type where the field is narrower than View.
 * The quoted field name is used in the error raised when a required view is missing. unbind clears
 * the same twelve fields and drops the holder reference, so it can run only once.
 */
package net.zalbeto.android.neanderthal.view.orders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class OrdersFragment$OrdersAdpater$OrdersHolder_ViewBinding implements Unbinder {
  private OrdersFragment.OrdersAdpater.OrdersHolder target;

  @UiThread
  public OrdersFragment$OrdersAdpater$OrdersHolder_ViewBinding(OrdersFragment.OrdersAdpater.OrdersHolder target,
      View source) {
    this.target = target;

    // The holder's fields must be filled before onBindViewHolder runs, since every bind step reads
    // them directly.
    target.date_order = Utils.findRequiredViewAsType(source, R.id.date_order, "field 'date_order'", TextView.class);
    target.text_price = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'text_price'", TextView.class);
    target.text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'text_name'", TextView.class);
    target.text_date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'text_date'", TextView.class);
    target.tv_remake_order = Utils.findRequiredViewAsType(source, R.id.tv_remake_order, "field 'tv_remake_order'", TextView.class);
    target.bt_remove = Utils.findRequiredViewAsType(source, R.id.bt_remove, "field 'bt_remove'", ImageButton.class);
    target.bt_remove2 = Utils.findRequiredView(source, R.id.bt_remove2, "field 'bt_remove2'");
    target.view_shadow = Utils.findRequiredView(source, R.id.view_shadow, "field 'view_shadow'");
    target.button_remake = Utils.findRequiredView(source, R.id.button_remake, "field 'button_remake'");
    target.separator1 = Utils.findRequiredView(source, R.id.separator1, "field 'separator1'");
    target.main_view_item = Utils.findRequiredView(source, R.id.main_view_item, "field 'main_view_item'");
    // The nested product list is bound from recycler_view_detail, which is a different id from the
    // fragment's own recycler_view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment.OrdersAdpater.OrdersHolder target = this.target;
    // A second unbind finds the reference already nulled and throws, because bindings may be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call fails the check
    // above.
    this.target = null;

    target.date_order = null;
    target.text_price = null;
    target.text_name = null;
    target.text_date = null;
    target.tv_remake_order = null;
    target.bt_remove = null;
    target.bt_remove2 = null;
    target.view_shadow = null;
    target.button_remake = null;
    target.separator1 = null;
    target.main_view_item = null;
    target.recyclerView = null;
  }
}
