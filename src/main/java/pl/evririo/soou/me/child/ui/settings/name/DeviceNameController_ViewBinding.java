/*
 * Binds the device-name screen. It stores the toolbar, the ErrorEditText input and the error
 * TextView on the controller, and routes debounced clicks on apply and back to onApplyClick and
 * onBack. unbind undoes this and may run only once; a second call throws IllegalStateException.
 */
package pl.evririo.soou.me.child.ui.settings.name;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;
import pl.evririo.soou.me.child.lib.widget.ErrorEditText;

public final class DeviceNameController_ViewBinding implements Unbinder {
  private DeviceNameController target;

  /**
   * This view is kept only so unbind can remove its listener; the binding does not store it on the
   * controller.
   */
  private View apply;

  private View back;

  @UiThread
  public DeviceNameController_ViewBinding(DeviceNameController target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // If source has no view with this id, or the view is not an ErrorEditText, this lookup throws,
    // and the quoted description names the field.
    target.deviceNameInput = Utils.findRequiredViewAsType(source, R.id.device_name_input, "field 'deviceNameInput'", ErrorEditText.class);
    target.inputError = Utils.findRequiredViewAsType(source, R.id.input_error, "field 'inputError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.apply, "method 'onApplyClick'");
    apply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApplyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNameController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the clearing steps, so the binding counts as released even if a
    // later step throws.
    this.target = null;

    target.toolbar = null;
    target.deviceNameInput = null;
    target.inputError = null;

    apply.setOnClickListener(null);
    apply = null;
    back.setOnClickListener(null);
    back = null;
  }
}
