/*
 * Binds the fragment's four views, the order list, the empty-state view, the progress bar and the
 * swipe layout, by id from its root view. unbind nulls them and can run only once.
 */
package net.zalbeto.android.neanderthal.view.orders;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.view_empty_orders = Utils.findRequiredView(source, R.id.view_empty_orders, "field 'view_empty_orders'");
    target.progress_bar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progress_bar'");
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A second unbind throws because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These fields are nulled only after the target reference is dropped, so the check above
    // catches any repeat call.
    target.recyclerView = null;
    target.view_empty_orders = null;
    target.progress_bar = null;
    target.swipe = null;
  }
}
