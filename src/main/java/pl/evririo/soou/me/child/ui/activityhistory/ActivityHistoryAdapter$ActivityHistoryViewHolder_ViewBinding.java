/*
 * ButterKnife view binding for one history row's view holder. The constructor stores the holder
 * and fills its message and date fields from the row view by id. It fails at once if either view
 * is missing or is not a TextView. unbind hands both fields back as null.
 */
package pl.evririo.soou.me.child.ui.activityhistory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

// Looked up by ButterKnife through the binary name of the view holder class
public final class ActivityHistoryAdapter$ActivityHistoryViewHolder_ViewBinding implements Unbinder {
  private ActivityHistoryAdapter.ActivityHistoryViewHolder target;

  @UiThread
  public ActivityHistoryAdapter$ActivityHistoryViewHolder_ViewBinding(
      ActivityHistoryAdapter.ActivityHistoryViewHolder target, View view) {
    this.target = target;

    target.message = Utils.findRequiredViewAsType(view, R.id.activity_message, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(view, R.id.activity_date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    ActivityHistoryAdapter.ActivityHistoryViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind hits the check above and throws.
    this.target = null;

    target.message = null;
    target.date = null;
  }
}
