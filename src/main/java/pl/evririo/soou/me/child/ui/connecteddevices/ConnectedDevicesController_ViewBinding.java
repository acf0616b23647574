/*
 * Binds a ConnectedDevicesController's views that are found under a source view. The constructor
 * assigns the list, progress bar and empty-list text fields and routes back-button clicks to
 * onBack; unbind reverses all of it. unbind may run only once, and a second call throws.
 */
package pl.evririo.soou.me.child.ui.connecteddevices;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class ConnectedDevicesController_ViewBinding implements Unbinder {
  private ConnectedDevicesController target;

  private View view7f090037;

  @UiThread
  public ConnectedDevicesController_ViewBinding(final ConnectedDevicesController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so the
    // layout must contain all of these views.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress'", ProgressBar.class);
    target.emptyListTextView = Utils.findRequiredViewAsType(source, R.id.empty_list_message, "field 'emptyListTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    // Stored so that unbind can detach the click listener later.
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConnectedDevicesController target = this.target;
    // Because target is cleared right after this check, a repeated unbind fails here and does not
    // null the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.progress = null;
    target.emptyListTextView = null;

    view7f090037.setOnClickListener(null);
    view7f090037 = null;
  }
}
