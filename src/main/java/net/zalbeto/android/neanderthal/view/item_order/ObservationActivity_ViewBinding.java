/*
 * Connects an ObservationActivity to its layout. The constructor looks up five views into the
 * activity's fields and sends clicks on the confirm and close views to onConfirm and onClosedsad;
 * unbind undoes all of this. Both click views are kept in fields only so that unbind can detach
 * their listeners.
 */
package net.zalbeto.android.neanderthal.view.item_order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class ObservationActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private ObservationActivity target;

  private View view2131231017;

  private View view2131231060;

  /**
   * Searches from the window's decor view, so every id may sit anywhere in the activity's window.
   */
  public ObservationActivity_ViewBinding(ObservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ObservationActivity_ViewBinding(final ObservationActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or the
    // view has another type, so layout ids and field types must stay in step.
    target.observation = Utils.findRequiredViewAsType(source, R.id.observation, "field 'observation'", EditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.imgPonintLess = Utils.findRequiredViewAsType(source, R.id.imgPonintLess, "field 'imgPonintLess'", ImageView.class);
    target.imgPonintMore = Utils.findRequiredViewAsType(source, R.id.imgPonintMore, "field 'imgPonintMore'", ImageView.class);
    target.imgPonintHalf = Utils.findRequiredViewAsType(source, R.id.imgPonintHalf, "field 'imgPonintHalf'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onConfirm'");
    view2131231017 = view;
    // The debouncing listener drops a repeat tap that arrives before the first one is handled, so
    // a double tap does not call onConfirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_close, "method 'onClosedsad'");
    view2131231060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosedsad();
      }
    });
  }

  @Override
  public void unbind() {
    ObservationActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.observation = null;
    target.container = null;
    target.imgPonintLess = null;
    target.imgPonintMore = null;
    target.imgPonintHalf = null;

    // Removing the listeners frees the views from the anonymous listeners that reference the
    // activity.
    view2131231017.setOnClickListener(null);
    view2131231017 = null;
    view2131231060.setOnClickListener(null);
    view2131231060 = null;
  }
}
