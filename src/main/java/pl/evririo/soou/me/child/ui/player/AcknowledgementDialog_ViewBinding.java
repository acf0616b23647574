/*
 * Binds views from an inflated layout into an AcknowledgementDialog's fields and wires two click
 * handlers, then undoes both on unbind. The constructor looks up each view by id under source,
 * casts it to the field's declared type and assigns it. It also keeps the two clickable views in
 * its own fields so that unbind can detach their listeners later. unbind works only once: it
 * clears target first, so a second call throws.
 */
package pl.evririo.soou.me.child.ui.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;
import pl.evririo.soou.me.child.lib.widget.CropImageView;

public final class AcknowledgementDialog_ViewBinding implements Unbinder {
  private AcknowledgementDialog target;

  /**
   * Kept so unbind can remove the status group's click listener; the dialog's statusGroup field is
   * nulled separately.
   */
  private View view2131230889;

  private View view2131230971;

  @UiThread
  public AcknowledgementDialog_ViewBinding(AcknowledgementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if no status_group view exists under source,
    // so a layout without it cannot be bound.
    view = Utils.findRequiredView(source, R.id.status_group, "field 'statusGroup' and method 'onStatusGroupClick'");
    target.statusGroup = Utils.castView(view, R.id.status_group, "field 'statusGroup'", ConstraintLayout.class);
    view2131230889 = view;
    // The listener forwards each accepted click to the dialog; DebouncingOnClickListener collapses
    // rapid repeated clicks so the handler does not run several times for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusGroupClick();
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", CropImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.statusBackground = Utils.findRequiredViewAsType(source, R.id.status_background, "field 'statusBackground'", ImageView.class);
    target.currentTimeText = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTimeText'", TextView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.time_left, "field 'timeLeftText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
    // The transparency view is only clicked, never assigned to a dialog field, so this binding
    // holds the only reference kept to it here.
    view = Utils.findRequiredView(source, R.id.transparency, "method 'onTransparencyClick'");
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTransparencyClick();
      }
    });
  }

  @Override
  public void unbind() {
    AcknowledgementDialog target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of touching a dialog that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusGroup = null;
    target.background = null;
    target.count = null;
    target.statusBackground = null;
    target.currentTimeText = null;
    target.timeLeftText = null;
    target.progressBar = null;

    // Removing the listeners drops the anonymous classes' hold on target, so the views no longer
    // call back into the dialog after unbind.
    view2131230889.setOnClickListener(null);
    view2131230889 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
