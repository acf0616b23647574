/*
 * Connects a PreviewController to its layout. The constructor looks up four views by id, stores
 * them in the controller's fields, and routes clicks on the back view to onBackButtonClicked.
 * unbind reverses this by clearing those fields and the listener, and it may run only once.
 */
package pl.evririo.soou.me.child.ui.nanny.preview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.webrtc.SurfaceViewRenderer;

import pl.evririo.soou.me.child.R;
import pl.evririo.soou.me.child.ui.customviews.VolumeIntensityView;

public final class PreviewController_ViewBinding implements Unbinder {
  private PreviewController target;

  private View backView;

  @UiThread
  public PreviewController_ViewBinding(PreviewController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the source view or the view found has another
    // type. The quoted text names the field in that error.
    target.volumeIntensityView = Utils.findRequiredViewAsType(source, R.id.volume_intensity_view, "field 'volumeIntensityView'", VolumeIntensityView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'preview'", SurfaceViewRenderer.class);
    target.flashButton = Utils.findRequiredViewAsType(source, R.id.flashlight_button, "field 'flashButton'", ImageView.class);
    target.swapCamera = Utils.findRequiredViewAsType(source, R.id.swap_camera_button, "field 'swapCamera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackButtonClicked'");
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // onBackButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreviewController target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.volumeIntensityView = null;
    target.preview = null;
    target.flashButton = null;
    target.swapCamera = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
