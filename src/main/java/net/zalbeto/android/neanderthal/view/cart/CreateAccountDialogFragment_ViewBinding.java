/*
 * Attaches CreateAccountDialogFragment's loginButton field and three click handlers, for close,
 * email sign-in and the Facebook view, to views in the dialog layout. Each handler is a
 * DebouncingOnClickListener that forwards to the matching fragment method. unbind clears the field
 * and the three listeners and throws if the bindings were already cleared.
 */
package net.zalbeto.android.neanderthal.view.cart;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;

import net.zalbeto.android.neanderthal.R;

public class CreateAccountDialogFragment_ViewBinding implements Unbinder {
  private CreateAccountDialogFragment target;

  private View closeView;

  private View enterWithEmailView;

  private View withFacebookView;

  @UiThread
  public CreateAccountDialogFragment_ViewBinding(final CreateAccountDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The element must be a Facebook LoginButton in the layout, otherwise the typed lookup throws
    // during binding.
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.bt_with_facebook, "field 'loginButton'", LoginButton.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_enter_with_email, "method 'bt_register'");
    enterWithEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_register();
      }
    });
    // This view is separate from bt_with_facebook. Its handler calls performClick on the
    // LoginButton bound above.
    view = Utils.findRequiredView(source, R.id.bt_with_facebook_view, "method 'bt_with_facebook_view'");
    withFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_with_facebook_view();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.loginButton = null;

    // Listeners are detached through the saved views because the fragment keeps no field for these
    // three.
    closeView.setOnClickListener(null);
    closeView = null;
    enterWithEmailView.setOnClickListener(null);
    enterWithEmailView = null;
    withFacebookView.setOnClickListener(null);
    withFacebookView = null;
  }
}
