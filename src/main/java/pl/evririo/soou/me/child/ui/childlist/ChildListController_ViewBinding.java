/*
 * Attaches ChildListController's view fields and click handlers to views found in a source layout,
 * and undoes that in unbind. The constructor looks up the recycler and leave_demo views and wires
 * leave_demo and back to controller methods through DebouncingOnClickListener. It keeps each view
 * that got a listener in its own field so unbind can detach it later. A binding can be unbound
 * only once.
 */
package pl.evririo.soou.me.child.ui.childlist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class ChildListController_ViewBinding implements Unbinder {
  private ChildListController target;

  private View view2131296337;

  private View view2131296326;

  @UiThread
  public ChildListController_ViewBinding(final ChildListController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type, so the layout must contain both views.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view2131296337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLeaveDemoClick();
      }
    });
    // back is not stored on the controller; only its listener and view2131296326 refer to it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChildListController target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.leaveDemoButton = null;

    // Each anonymous listener holds target, so it is removed from its view, or the view would keep
    // the controller reachable.
    view2131296337.setOnClickListener(null);
    view2131296337 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
