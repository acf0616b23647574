/*
 * Copies views from a source layout into a RecordingsController's fields and wires two click
 * handlers: the leave-demo view calls onLeaveDemoClick and the back view calls onBack. The
 * constructor looks up each view by id and fails if a required view is missing or has the wrong
 * type. unbind reverses this by nulling the fields and removing both listeners, and it may run
 * only once.
 */
package pl.evririo.soou.me.child.ui.recordings;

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

public final class RecordingsController_ViewBinding implements Unbinder {
  private RecordingsController target;

  /**
   * Views that received click listeners, kept so unbind can detach them.
   */
  private View view7f0900fc;

  private View view7f090037;

  @UiThread
  public RecordingsController_ViewBinding(final RecordingsController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent, and the
    // description string names the field in that error.
    target.childImage = Utils.findRequiredViewAsType(source, R.id.child_image, "field 'childImage'", ImageView.class);
    target.lectorImage = Utils.findRequiredViewAsType(source, R.id.reader_image, "field 'lectorImage'", ImageView.class);
    target.lectorName = Utils.findRequiredViewAsType(source, R.id.lector_name, "field 'lectorName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.categoriesRecycler = Utils.findRequiredViewAsType(source, R.id.categories_recycler, "field 'categoriesRecycler'", RecyclerView.class);
    View view;
    // This view both fills a field and gets a handler, so it is found once as a plain View and
    // cast separately.
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view7f0900fc = view;
    // A debouncing listener ignores further clicks until the current one has been posted, so a
    // quick double tap calls the handler once.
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
        // Unlike onLeaveDemoClick, onBack receives the clicked view.
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecordingsController target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childImage = null;
    target.lectorImage = null;
    target.lectorName = null;
    target.recycler = null;
    target.refresh = null;
    target.categoriesRecycler = null;
    target.leaveDemoButton = null;

    // Removing the listeners drops the anonymous classes' references to the controller, so these
    // views no longer keep it reachable.
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
