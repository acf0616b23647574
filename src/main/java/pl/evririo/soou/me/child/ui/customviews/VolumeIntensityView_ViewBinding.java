/*
 * Binds the icon and five level indicators inside a VolumeIntensityView to its fields, and clears
 * those fields on unbind.
 */
package pl.evririo.soou.me.child.ui.customviews;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class VolumeIntensityView_ViewBinding implements Unbinder {
  private VolumeIntensityView target;

  @UiThread
  public VolumeIntensityView_ViewBinding(VolumeIntensityView target) {
    // The view serves as its own source, so the ids are looked up within the view itself.
    this(target, target);
  }

  @UiThread
  public VolumeIntensityView_ViewBinding(VolumeIntensityView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // The five level images go into one list in order from level_1 to level_5, so index 0 is
    // level_1. Each lookup is required and throws when the view is missing, so the null filtering
    // never drops an entry here.
    target.levels = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_1, "field 'levels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_2, "field 'levels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_3, "field 'levels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_4, "field 'levels'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_5, "field 'levels'", ImageView.class));
  }

  @Override
  public void unbind() {
    VolumeIntensityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.levels = null;
  }
}
