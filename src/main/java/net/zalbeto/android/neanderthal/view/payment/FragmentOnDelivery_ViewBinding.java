/*
 * Wires up the fragment's views and click handlers. The constructor looks up each required view,
 * assigns it to the fragment's fields and attaches click listeners that call onConfirm,
 * onPayWithcCard, onPayOnDelivery and onCLickEditPrice. It also keeps its own references to the
 * four clicked views, so that unbind can remove their listeners after it has cleared the
 * fragment's fields. Every lookup throws if the layout lacks the id or the view has the wrong
 * type.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class FragmentOnDelivery_ViewBinding implements Unbinder {
  private FragmentOnDelivery target;

  /**
   * These four references are kept apart from the target's fields because ll_edit_price has no
   * field on the fragment, and because unbind nulls the target's fields before it removes the
   * listeners.
   */
  private View viewBtSave;

  private View viewPayWithCardClick;

  private View viewPayWithMoneyClick;

  private View viewLlEditPriceClick;

  public FragmentOnDelivery_ViewBinding(final FragmentOnDelivery target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'bt_save' and method 'onConfirm'");
    target.bt_save = view;
    viewBtSave = view;
    // The debouncing listener filters out rapid repeated taps, which limits double submission
    // before onConfirm disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.text_bt_continue = Utils.findRequiredViewAsType(source, R.id.text_bt_continue, "field 'text_bt_continue'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.edit_price = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'edit_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.view_pay_with_card, "field 'viewPayWithCard' and method 'onPayWithcCard'");
    target.viewPayWithCard = view;
    viewPayWithCardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithcCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_with_money, "field 'viewPayWithMoney' and method 'onPayOnDelivery'");
    target.viewPayWithMoney = view;
    viewPayWithMoneyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayOnDelivery();
      }
    });
    target.viewPayMoneyContent = Utils.findRequiredView(source, R.id.view_pay_with_money_content, "field 'viewPayMoneyContent'");
    target.viewPayWithCardContent = Utils.findRequiredView(source, R.id.view_pay_with_card_content, "field 'viewPayWithCardContent'");
    // ll_edit_price is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.ll_edit_price, "method 'onCLickEditPrice'");
    viewLlEditPriceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickEditPrice();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentOnDelivery target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_save = null;
    target.text_bt_continue = null;
    target.recyclerView = null;
    target.edit_price = null;
    target.viewPayWithCard = null;
    target.viewPayWithMoney = null;
    target.viewPayMoneyContent = null;
    target.viewPayWithCardContent = null;

    // Removing the listeners stops the views from holding on to the fragment through the anonymous
    // classes.
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewPayWithCardClick.setOnClickListener(null);
    viewPayWithCardClick = null;
    viewPayWithMoneyClick.setOnClickListener(null);
    viewPayWithMoneyClick = null;
    viewLlEditPriceClick.setOnClickListener(null);
    viewLlEditPriceClick = null;
  }
}
