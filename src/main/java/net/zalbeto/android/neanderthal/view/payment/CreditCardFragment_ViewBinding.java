/*
 * Binds CreditCardFragment's annotated fields to views found in the inflated layout and routes
 * clicks on bt_continue to onConfirm. The constructor looks up each view by id and fails on a
 * missing one. unbind clears those fields and the click listener, and may run only once per
 * binding.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  /**
   * Keeps the continue button here so unbind can remove its listener after the target's field has
   * been set to null.
   */
  private View view7f0a0120;

  public CreditCardFragment_ViewBinding(final CreditCardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.text_bt_continue = Utils.findRequiredViewAsType(source, R.id.text_bt_continue, "field 'text_bt_continue'", TextView.class);
    target.edit_card_name = Utils.findRequiredViewAsType(source, R.id.edit_card_name, "field 'edit_card_name'", EditText.class);
    target.delivery_tax = Utils.findRequiredViewAsType(source, R.id.delivery_tax, "field 'delivery_tax'", TextView.class);
    target.delivery_items = Utils.findRequiredViewAsType(source, R.id.delivery_items, "field 'delivery_items'", TextView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.edit_expire_date = Utils.findRequiredViewAsType(source, R.id.edit_expire_date, "field 'edit_expire_date'", EditText.class);
    target.edit_card_number = Utils.findRequiredViewAsType(source, R.id.edit_card_number, "field 'edit_card_number'", EditText.class);
    target.edit_cvv = Utils.findRequiredViewAsType(source, R.id.edit_cvv, "field 'edit_cvv'", EditText.class);
    target.edit_cpf = Utils.findRequiredViewAsType(source, R.id.edit_cpf, "field 'edit_cpf'", EditText.class);
    target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bt_continue, "field 'bt_continue' and method 'onConfirm'");
    target.bt_continue = view;
    view7f0a0120 = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one has been handled, so a
    // double tap does not run onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardFragment target = this.target;
    // Because the first call sets target to null, a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text_bt_continue = null;
    target.edit_card_name = null;
    target.delivery_tax = null;
    target.delivery_items = null;
    target.text_total = null;
    target.edit_expire_date = null;
    target.edit_card_number = null;
    target.edit_cvv = null;
    target.edit_cpf = null;
    target.edit_phone = null;
    target.bt_continue = null;

    // Removing the listener drops the anonymous class's reference to the fragment, so the button
    // no longer holds it.
    view7f0a0120.setOnClickListener(null);
    view7f0a0120 = null;
  }
}
