/*
 * Wires CategoryProductActivity to its layout when ButterKnife.bind runs. Four views go into the
 * activity's fields, and clicks on the cancel, back and search views go to onBtCancel, onBtBack
 * and onBtSearch. Each click view is held in a field so unbind can clear its listener. unbind also
 * nulls the activity's fields and may run only once.
 */
package net.zalbeto.android.neanderthal.view.menu;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zalbeto.android.neanderthal.R;

public class CategoryProductActivity_ViewBinding implements Unbinder {
  private CategoryProductActivity target;

  private View view2131230791;

  private View view2131230769;

  private View view2131231005;

  public CategoryProductActivity_ViewBinding(CategoryProductActivity target) {
    // Searches from the decor view, so the ids may sit anywhere in the window, including inside
    // the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryProductActivity_ViewBinding(final CategoryProductActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_products, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // toolbar is bound as a plain View with no type check, which is enough because the activity
    // only changes its visibility.
    target.toolbar = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onBtCancel'");
    view2131230791 = view;
    // Debounced, so a quick double tap on cancel gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onBtBack'");
    view2131230769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onBtSearch'");
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryProductActivity target = this.target;
    // target also serves as the bound flag; setting it to null first makes a repeat unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.title = null;
    target.toolbar = null;
    target.searchView = null;

    // Detaching the listeners drops the references from the views back to the activity.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230769.setOnClickListener(null);
    view2131230769 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
  }
}
