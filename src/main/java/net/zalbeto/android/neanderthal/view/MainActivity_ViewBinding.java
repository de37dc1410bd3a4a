/*
 * Connects MainActivity's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each view by id, stores it in the activity and keeps its own reference to
 * each clickable view. It attaches a debouncing listener that forwards clicks to onClick or, for
 * the cart button, to buttonCart. unbind reverses this once, nulling the activity's fields and
 * detaching the listeners.
 */
package net.zalbeto.android.neanderthal.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View buttonMenuView;
  private View buttonCartView;
  private View buttonOrdersView;
  private View buttonProfileView;
  private View buttonMoreView;

  /**
   * Binds against the activity's window decor view, so setContentView must already have run, as it
   * does in onCreate before ButterKnife.bind.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every listed id must exist.
    view = Utils.findRequiredView(source, R.id.button_menu, "field 'button_menu' and method 'onClick'");
    target.button_menu = view;
    buttonMenuView = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick. doClick sends
    // menu, orders, profile and more to the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cart, "field 'button_cart' and method 'buttonCart'");
    target.button_cart = view;
    buttonCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.buttonCart(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_orders, "field 'button_orders' and method 'onClick'");
    target.button_orders = view;
    buttonOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_profile, "field 'button_profile' and method 'onClick'");
    target.button_profile = view;
    buttonProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_more, "field 'button_more' and method 'onClick'");
    target.button_more = view;
    buttonMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The badge views are only assigned and get no listener.
    target.text_cart_item = Utils.findRequiredViewAsType(source, R.id.text_cart_item, "field 'text_cart_item'", TextView.class);
    target.text_orders_item = Utils.findRequiredViewAsType(source, R.id.text_orders_item, "field 'text_orders_item'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_menu = null;
    target.button_cart = null;
    target.button_orders = null;
    target.button_profile = null;
    target.button_more = null;
    target.text_cart_item = null;
    target.text_orders_item = null;

    // The stored view references let the listeners be removed even though the activity's fields
    // were nulled above.
    buttonMenuView.setOnClickListener(null);
    buttonMenuView = null;
    buttonCartView.setOnClickListener(null);
    buttonCartView = null;
    buttonOrdersView.setOnClickListener(null);
    buttonOrdersView = null;
    buttonProfileView.setOnClickListener(null);
    buttonProfileView = null;
    buttonMoreView.setOnClickListener(null);
    buttonMoreView = null;
  }
}
