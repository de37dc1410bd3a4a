/*
 * Binds the cart screen's views to CartFragment's fields and wires three click handlers: continue,
 * close and change address. Every lookup runs in the constructor against the given root view. A
 * lookup throws if a required id is missing or a view has the wrong type, so the layout must
 * contain every id used here. unbind nulls each field, detaches the three listeners and throws on
 * a second call.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class CartFragment_ViewBinding implements Unbinder {
  private CartFragment target;

  private View btContinueView;

  private View viewCloseView;

  private View btChangeAdressView;

  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    // Typed lookups cast to the declared class, while plain findRequiredView lookups such as
    // viewExpand or view_tax accept any View.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewDetail = Utils.findRequiredViewAsType(source, R.id.recycler_view_detail, "field 'recyclerViewDetail'", RecyclerView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.delivery_tax = Utils.findRequiredViewAsType(source, R.id.delivery_tax, "field 'delivery_tax'", TextView.class);
    target.total_items = Utils.findRequiredViewAsType(source, R.id.total_items, "field 'total_items'", TextView.class);
    target.viewExpand = Utils.findRequiredView(source, R.id.viewExpand, "field 'viewExpand'");
    // The continue view is stored both in target.bt_continue and in btContinueView. The local copy
    // lets unbind reach the view after the fragment field has been nulled.
    view = Utils.findRequiredView(source, R.id.bt_continue, "field 'bt_continue' and method 'onBtContinue'");
    target.bt_continue = view;
    btContinueView = view;
    // The debouncing listener drops a tap arriving right after another, so a fast double tap calls
    // onBtContinue only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtContinue();
      }
    });
    target.viewConfirm = Utils.findRequiredView(source, R.id.confirm, "field 'viewConfirm'");
    target.view_address = Utils.findRequiredView(source, R.id.view_address, "field 'view_address'");
    target.view_tax = Utils.findRequiredView(source, R.id.view_tax, "field 'view_tax'");
    // The close view follows the same pattern, being kept both on the fragment and locally for
    // unbind.
    view = Utils.findRequiredView(source, R.id.view_close, "field 'view_close' and method 'onViewClose'");
    target.view_close = view;
    viewCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClose();
      }
    });
    // Taps reach onBtChangeAdress. This view is bound separately from view_bt_changeaddress, which
    // is looked up below as a LinearLayout.
    view = Utils.findRequiredView(source, R.id.bt_changeAdress, "field 'bt_changeAdress' and method 'onBtChangeAdress'");
    target.bt_changeAdress = view;
    btChangeAdressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtChangeAdress();
      }
    });
    target.view_empty_cart = Utils.findRequiredView(source, R.id.view_empty_cart, "field 'view_empty_cart'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_address_2 = Utils.findRequiredViewAsType(source, R.id.text_address_2, "field 'text_address_2'", TextView.class);
    target.text_address_3 = Utils.findRequiredViewAsType(source, R.id.text_address_3, "field 'text_address_3'", TextView.class);
    target.text_zip = Utils.findRequiredViewAsType(source, R.id.text_zip, "field 'text_zip'", TextView.class);
    target.text_changeAdress = Utils.findRequiredViewAsType(source, R.id.text_changeAdress, "field 'text_changeAdress'", TextView.class);
    target.text_bt_continue = Utils.findRequiredViewAsType(source, R.id.text_bt_continue, "field 'text_bt_continue'", TextView.class);
    // This is the only LinearLayout lookup here, so changing that element's type in the layout
    // makes the cast fail at bind time.
    target.view_bt_changeaddress = Utils.findRequiredViewAsType(source, R.id.view_bt_changeaddress, "field 'view_bt_changeaddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw instead of clearing twice.
    this.target = null;

    target.recyclerView = null;
    target.recyclerViewDetail = null;
    target.text_total = null;
    target.delivery_tax = null;
    target.total_items = null;
    target.viewExpand = null;
    target.bt_continue = null;
    target.viewConfirm = null;
    target.view_address = null;
    target.view_tax = null;
    target.view_close = null;
    target.bt_changeAdress = null;
    target.view_empty_cart = null;
    target.scrollView = null;
    target.text_address = null;
    target.text_address_2 = null;
    target.text_address_3 = null;
    target.text_zip = null;
    target.text_changeAdress = null;
    target.text_bt_continue = null;
    target.view_bt_changeaddress = null;

    // Listeners are removed through the saved views, because the matching fragment fields were
    // nulled just above.
    btContinueView.setOnClickListener(null);
    btContinueView = null;
    viewCloseView.setOnClickListener(null);
    viewCloseView = null;
    btChangeAdressView.setOnClickListener(null);
    btChangeAdressView = null;
  }
}
