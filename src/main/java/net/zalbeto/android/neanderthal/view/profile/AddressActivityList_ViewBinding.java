/*
 * Binds AddressActivityList's recycler view and toolbar fields from a view tree and routes clicks
 * on the continue button to onCreateAddress. The button is kept in its own field so unbind can
 * detach its listener after nulling the two view fields.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class AddressActivityList_ViewBinding implements Unbinder {
  private AddressActivityList target;

  private View btContinueView;

  public AddressActivityList_ViewBinding(AddressActivityList target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivityList_ViewBinding(final AddressActivityList target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The button has no field in the activity; it is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.bt_continue, "method 'onCreateAddress'");
    btContinueView = view;
    // A debouncing listener drops a click that arrives right after one it has handled, so a double
    // tap opens one AddressActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressActivityList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;

    btContinueView.setOnClickListener(null);
    btContinueView = null;
  }
}
