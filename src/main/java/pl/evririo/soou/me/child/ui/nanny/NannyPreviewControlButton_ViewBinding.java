/*
 * Binds the text and icon child views of a NannyPreviewControlButton into its own fields and
 * clears them on unbind. The one-argument constructor uses the button itself as the view root, so
 * the button's children must already exist when it runs. unbind() works once and throws on a
 * second call.
 */
package pl.evririo.soou.me.child.ui.nanny;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class NannyPreviewControlButton_ViewBinding implements Unbinder {
  private NannyPreviewControlButton target;

  @UiThread
  public NannyPreviewControlButton_ViewBinding(NannyPreviewControlButton target) {
    this(target, target);
  }

  @UiThread
  public NannyPreviewControlButton_ViewBinding(NannyPreviewControlButton target, View source) {
    this.target = target;

    // Throws if the view tree lacks this id or the view found is not a TextView.
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.text, "field 'buttonText'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    NannyPreviewControlButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonText = null;
    target.icon = null;
  }
}
