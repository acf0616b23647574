/*
 * Connects a NannyController to views in an inflated layout and later disconnects it. The
 * constructor looks up twelve views by id and assigns them to the controller's fields. It then
 * attaches a click listener to the paired-devices view that forwards to onPairedDevicesClick, and
 * unbind() reverses all of this. unbind() may be called only once, since it clears target and
 * throws on a second call.
 */
package pl.evririo.soou.me.child.ui.nanny;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;
import pl.evririo.soou.me.child.ui.customviews.VolumeIntensityView;

public final class NannyController_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind(), which uses it as the marker that the bindings were already
   * cleared.
   */
  private NannyController target;

  /**
   * Kept only so unbind() can remove the click listener, because the controller has no field for
   * this view.
   */
  private View pairedDevicesView;

  @UiThread
  public NannyController_ViewBinding(NannyController target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException if the id is missing from source or the view is
    // not of the given class. The quoted string names the field in that error message.
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.networkName = Utils.findRequiredViewAsType(source, R.id.network_name, "field 'networkName'", TextView.class);
    target.batteryLevel = Utils.findRequiredViewAsType(source, R.id.battery, "field 'batteryLevel'", TextView.class);
    target.childDeviceName = Utils.findRequiredViewAsType(source, R.id.child_device_name, "field 'childDeviceName'", TextView.class);
    target.dataTransferInfo = Utils.findRequiredViewAsType(source, R.id.data_transfer, "field 'dataTransferInfo'", TextView.class);
    target.additionalControlButtons = Utils.findRequiredViewAsType(source, R.id.container_additional_control_buttons, "field 'additionalControlButtons'", LinearLayout.class);
    target.buttonPreview = Utils.findRequiredViewAsType(source, R.id.button_preview, "field 'buttonPreview'", NannyPreviewControlButton.class);
    target.buttonStop = Utils.findRequiredViewAsType(source, R.id.button_stop, "field 'buttonStop'", NannyPreviewControlButton.class);
    target.buttonHistory = Utils.findRequiredViewAsType(source, R.id.button_history, "field 'buttonHistory'", NannyPreviewControlButton.class);
    target.volumeIntensityView = Utils.findRequiredViewAsType(source, R.id.volume_intensity_view, "field 'volumeIntensityView'", VolumeIntensityView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back, "field 'backButton'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Looked up as a plain View because only its clicks are bound, not a controller field.
    view = Utils.findRequiredView(source, R.id.paired_devices, "method 'onPairedDevicesClick'");
    pairedDevicesView = view;
    // The debouncing listener ignores clicks that arrive before a re-enable posted to the main
    // thread has run. A rapid double tap therefore calls onPairedDevicesClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPairedDevicesClick();
      }
    });
  }

  @Override
  public void unbind() {
    NannyController target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.networkName = null;
    target.batteryLevel = null;
    target.childDeviceName = null;
    target.dataTransferInfo = null;
    target.additionalControlButtons = null;
    target.buttonPreview = null;
    target.buttonStop = null;
    target.buttonHistory = null;
    target.volumeIntensityView = null;
    target.backButton = null;
    target.progressBar = null;

    // Removing the listener stops a later click from reaching the controller after unbinding.
    // Dropping the reference releases this binding's hold on the view.
    pairedDevicesView.setOnClickListener(null);
    pairedDevicesView = null;
  }
}
