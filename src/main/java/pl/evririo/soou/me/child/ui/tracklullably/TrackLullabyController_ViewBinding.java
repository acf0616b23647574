/*
 * Binds the controller's views with ButterKnife. The constructor finds the end-of-lullaby text
 * view and the container view under source, stores the text view on the controller and sends
 * container clicks to onCloseClicked. unbind clears both.
 */
package pl.evririo.soou.me.child.ui.tracklullably;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class TrackLullabyController_ViewBinding implements Unbinder {
  private TrackLullabyController target;

  private View containerView;

  @UiThread
  public TrackLullabyController_ViewBinding(final TrackLullabyController target, View source) {
    this.target = target;

    // Throws if source has no view with this id or it is not a TextView, and the quoted text names
    // the field in the error.
    target.endOfLullabyText = Utils.findRequiredViewAsType(source, R.id.text_end_of_lullably, "field 'endOfLullabyText'", TextView.class);
    containerView = Utils.findRequiredView(source, R.id.container_view, "method 'onCloseClicked'");
    // The debouncing listener ignores further clicks until its posted reset runs, so rapid taps
    // reach onCloseClicked once.
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCloseClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    TrackLullabyController target = this.target;
    // unbind may run only once, because a second call finds target already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.endOfLullabyText = null;

    containerView.setOnClickListener(null);
    containerView = null;
  }
}
