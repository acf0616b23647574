/*
 * Wires an ActivityHistoryController to its inflated layout. The constructor looks up the
 * recycler, empty-list message and progress bar by id and writes them into the controller's
 * fields. It then attaches debounced click listeners that forward the delete and back buttons to
 * the controller's methods. unbind reverses all of this and may run only once per binding.
 */
package pl.evririo.soou.me.child.ui.activityhistory;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class ActivityHistoryController_ViewBinding implements Unbinder {
  private ActivityHistoryController target;

  private View view7f090023;

  private View view7f090037;

  @UiThread
  public ActivityHistoryController_ViewBinding(final ActivityHistoryController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the quoted text names the field in that error.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.activity_history_recycler, "field 'recycler'", RecyclerView.class);
    target.emptyListMessage = Utils.findRequiredViewAsType(source, R.id.empty_list_message, "field 'emptyListMessage'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.activity_history_delete, "method 'deleteActivity'");
    // The clicked views are kept so that unbind can detach their listeners later.
    view7f090023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.deleteActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityHistoryController target = this.target;
    // A second unbind finds target already null and throws, instead of clearing the bindings
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyListMessage = null;
    target.progressBar = null;

    view7f090023.setOnClickListener(null);
    view7f090023 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
