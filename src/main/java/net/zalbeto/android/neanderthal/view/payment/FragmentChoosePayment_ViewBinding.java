/*
 * Connects FragmentChoosePayment's fields to views in its layout and forwards clicks on the two
 * option views and the confirm view to their handlers. The constructor sets the fields and
 * listeners, and unbind reverses both and may be called at most once.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class FragmentChoosePayment_ViewBinding implements Unbinder {
  private FragmentChoosePayment target;

  /**
   * Each of these fields keeps a clickable view so unbind can detach its listener.
   */
  private View view7f0a0249;

  private View view7f0a0248;

  private View view7f0a02c9;

  public FragmentChoosePayment_ViewBinding(final FragmentChoosePayment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.view_pay_with_card, "field 'viewPayWithCard' and method 'onPayWithcCard'");
    target.viewPayWithCard = view;
    view7f0a0249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayWithcCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_pay_on_delivery, "field 'viewPayOnDelivery' and method 'onPayOnDelivery'");
    target.viewPayOnDelivery = view;
    view7f0a0248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayOnDelivery();
      }
    });
    // The content views get no listener; the option handlers only dim or restore them.
    target.viewPayOnDeliveryContent = Utils.findRequiredView(source, R.id.view_pay_on_delivery_content, "field 'viewPayOnDeliveryContent'");
    target.viewPayWithCardContent = Utils.findRequiredView(source, R.id.view_pay_with_card_content, "field 'viewPayWithCardContent'");
    // The error text names only a method because the fragment has no field for the confirm view,
    // so this binding alone holds it.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClickConfirm'");
    view7f0a02c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentChoosePayment target = this.target;
    // The first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPayWithCard = null;
    target.viewPayOnDelivery = null;
    target.viewPayOnDeliveryContent = null;
    target.viewPayWithCardContent = null;

    // Detaching each listener drops its reference to the fragment.
    view7f0a0249.setOnClickListener(null);
    view7f0a0249 = null;
    view7f0a0248.setOnClickListener(null);
    view7f0a0248 = null;
    view7f0a02c9.setOnClickListener(null);
    view7f0a02c9 = null;
  }
}
