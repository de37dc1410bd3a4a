/*
 * Connects LoginActivity's annotated fields and its click handler to the views under a given root
 * view, and undoes that on unbind. Each lookup throws an exception naming the field if the id is
 * missing or the view has the wrong type. The login button also gets a debounced click listener
 * that calls onClickLogin. unbind clears every field and that listener, and may run only once.
 */
package net.zalbeto.android.neanderthal.view.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.zalbeto.android.neanderthal.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Kept so unbind can remove the click listener after target.bt_login has been cleared.
   */
  private View loginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so all the views must already be in the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    target.edit_email_lp = Utils.findRequiredViewAsType(source, R.id.edit_email_lp, "field 'edit_email_lp'", TextInputLayout.class);
    target.etCode01 = Utils.findRequiredViewAsType(source, R.id.etCode01, "field 'etCode01'", EditText.class);
    target.tv_continue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tv_continue'", TextView.class);
    target.tv_ic_arrow_right = Utils.findRequiredViewAsType(source, R.id.tv_ic_arrow_right, "field 'tv_ic_arrow_right'", TextView.class);
    target.etCode02 = Utils.findRequiredViewAsType(source, R.id.etCode02, "field 'etCode02'", EditText.class);
    target.etCode03 = Utils.findRequiredViewAsType(source, R.id.etCode03, "field 'etCode03'", EditText.class);
    target.etCode04 = Utils.findRequiredViewAsType(source, R.id.etCode04, "field 'etCode04'", EditText.class);
    target.etCode05 = Utils.findRequiredViewAsType(source, R.id.etCode05, "field 'etCode05'", EditText.class);
    target.etCode06 = Utils.findRequiredViewAsType(source, R.id.etCode06, "field 'etCode06'", EditText.class);
    target.tvMsgEmail = Utils.findRequiredViewAsType(source, R.id.tv_msg_email, "field 'tvMsgEmail'", TextView.class);
    target.tvMsgCode = Utils.findRequiredViewAsType(source, R.id.tv_msg_code, "field 'tvMsgCode'", TextView.class);
    target.tvLoadProgressBar = Utils.findRequiredViewAsType(source, R.id.tv_load_progress_bar, "field 'tvLoadProgressBar'", TextView.class);
    target.llProgressBar = Utils.findRequiredViewAsType(source, R.id.llProgress, "field 'llProgressBar'", LinearLayout.class);
    target.ll01 = Utils.findRequiredViewAsType(source, R.id.ll01, "field 'll01'", LinearLayout.class);
    // Looked up as a plain View first so the same reference serves both the field cast and the
    // click listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'bt_login' and method 'onClickLogin'");
    target.bt_login = Utils.castView(view, R.id.bt_login, "field 'bt_login'", LinearLayout.class);
    loginView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap runs onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    target.ll02 = Utils.findRequiredViewAsType(source, R.id.ll02, "field 'll02'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.llEmail, "field 'llEmail'", LinearLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.llCode, "field 'llCode'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edit_email = null;
    target.edit_email_lp = null;
    target.etCode01 = null;
    target.tv_continue = null;
    target.tv_ic_arrow_right = null;
    target.etCode02 = null;
    target.etCode03 = null;
    target.etCode04 = null;
    target.etCode05 = null;
    target.etCode06 = null;
    target.tvMsgEmail = null;
    target.tvMsgCode = null;
    target.tvLoadProgressBar = null;
    target.llProgressBar = null;
    target.ll01 = null;
    target.bt_login = null;
    target.ll02 = null;
    target.llEmail = null;
    target.llCode = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
