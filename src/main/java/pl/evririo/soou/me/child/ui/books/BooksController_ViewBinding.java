/*
 * Connects a BooksController to its layout. The constructor writes the child image, list, swipe
 * refresh and categories list views into the controller's fields. It also registers debounced
 * click handlers on the leave-demo and back buttons; the leave-demo view is both stored as a field
 * and given a listener. unbind clears the fields and listeners and throws if it runs twice.
 */
package pl.evririo.soou.me.child.ui.books;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class BooksController_ViewBinding implements Unbinder {
  private BooksController target;

  private View view7f0900fc;

  private View view7f090037;

  @UiThread
  public BooksController_ViewBinding(final BooksController target, View source) {
    this.target = target;

    View view;
    target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.categoriesRecycler = Utils.findRequiredViewAsType(source, R.id.categories_recycler, "field 'categoriesRecycler'", RecyclerView.class);
    // One lookup serves both the leaveDemoButton field and the onLeaveDemoClick listener. castView
    // then checks that the view is a TextView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveDemoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the leave-demo handler, onBack receives the clicked view as an argument.
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BooksController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childImage = null;
    target.recycler = null;
    target.refresh = null;
    target.categoriesRecycler = null;
    target.leaveDemoButton = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // controller reachable.
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
