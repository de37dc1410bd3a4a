/*
 * Connects the address dialog's list field and its close and confirm buttons to views in the
 * inflated layout, and undoes that on unbind. Each button gets a DebouncingOnClickListener, which
 * drops a tap arriving right after another and forwards to onClickClose or onClickConfirm. unbind
 * clears the field, removes both listeners and may run only once.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class AdressDialogFragment_ViewBinding implements Unbinder {
  private AdressDialogFragment target;

  private View buttonClose;

  private View buttonConfirm;

  @UiThread
  public AdressDialogFragment_ViewBinding(final AdressDialogFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // Button views are kept in fields here only so unbind can detach their listeners; the fragment
    // holds no reference to them.
    view = Utils.findRequiredView(source, R.id.button_close, "method 'onClickClose'");
    buttonClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_confirm, "method 'onClickConfirm'");
    buttonConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdressDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.recyclerView = null;

    buttonClose.setOnClickListener(null);
    buttonClose = null;
    buttonConfirm.setOnClickListener(null);
    buttonConfirm = null;
  }
}
