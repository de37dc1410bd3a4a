/*
 * Looks up the payment finish screen's toolbar, nine text views and recycler view in a view tree,
 * stores each in the matching PaymentFinishActivity field, and clears those fields again on
 * unbind. The one-argument constructor searches the activity's window decor view, so the layout
 * must already be set. Unbind may run only once per binding.
 */
package net.zalbeto.android.neanderthal.view.payment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class PaymentFinishActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it is null once unbind has run.
   */
  private PaymentFinishActivity target;

  public PaymentFinishActivity_ViewBinding(PaymentFinishActivity target) {
    // Delegates with the decor view as the search root, so it works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. A missing id or a view of another type makes the lookup fail, and
   * the quoted field name appears in that error.
   */
  public PaymentFinishActivity_ViewBinding(PaymentFinishActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.text_address = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'text_address'", TextView.class);
    target.text_address_2 = Utils.findRequiredViewAsType(source, R.id.text_address_2, "field 'text_address_2'", TextView.class);
    target.text_address_3 = Utils.findRequiredViewAsType(source, R.id.text_address_3, "field 'text_address_3'", TextView.class);
    target.text_zip = Utils.findRequiredViewAsType(source, R.id.text_zip, "field 'text_zip'", TextView.class);
    target.time_delivery = Utils.findRequiredViewAsType(source, R.id.time_delivery, "field 'time_delivery'", TextView.class);
    target.delivery_tax = Utils.findRequiredViewAsType(source, R.id.delivery_tax, "field 'delivery_tax'", TextView.class);
    target.prod_value = Utils.findRequiredViewAsType(source, R.id.prod_value, "field 'prod_value'", TextView.class);
    target.text_total = Utils.findRequiredViewAsType(source, R.id.text_total, "field 'text_total'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PaymentFinishActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    // Clearing target before the fields is what makes that check hold.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.text_address = null;
    target.text_address_2 = null;
    target.text_address_3 = null;
    target.text_zip = null;
    target.time_delivery = null;
    target.delivery_tax = null;
    target.prod_value = null;
    target.text_total = null;
    target.recyclerView = null;
  }
}
