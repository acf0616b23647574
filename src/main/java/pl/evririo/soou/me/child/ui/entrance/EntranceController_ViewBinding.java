/*
 * Binds the entrance screen's views to an EntranceController. It assigns seven view fields and
 * attaches debounced click handlers to five views. Three of those clickable views, the child
 * image, progress overlay and leave-demo button, are also stored in target fields, while the
 * settings and root views only get handlers. unbind nulls the fields, removes every listener and
 * then refuses to run again.
 */
package pl.evririo.soou.me.child.ui.entrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class EntranceController_ViewBinding implements Unbinder {
  private EntranceController target;

  /**
   * These five fields hold the clicked views so that unbind can remove their listeners; they are
   * separate from the target's own fields.
   */
  private View view7f09018a;

  private View view7f09006a;

  private View view7f090170;

  private View view7f090150;

  private View view7f0900fc;

  @UiThread
  public EntranceController_ViewBinding(final EntranceController target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView then checks the type and
    // throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.child_image, "field 'childImage' and method 'onChildImageClick'");
    target.childImage = Utils.castView(view, R.id.child_image, "field 'childImage'", ImageView.class);
    view7f09006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the clicked view on; the other handlers call no-argument
        // methods.
        target.onChildImageClick(p0);
      }
    });
    target.debugGroup = Utils.findRequiredViewAsType(source, R.id.debug_group, "field 'debugGroup'", Group.class);
    // waterfall and overlay are kept as plain View, so no type check is made on them.
    target.waterfall = Utils.findRequiredView(source, R.id.waterfall, "field 'waterfall'");
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
    target.settingsBackground = Utils.findRequiredViewAsType(source, R.id.settings_background, "field 'settingsBackground'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay' and method 'onOverlayClick'");
    target.progressOverlay = Utils.castView(view, R.id.progress_overlay, "field 'progressOverlay'", RelativeLayout.class);
    view7f090150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOverlayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_demo, "field 'leaveDemoButton' and method 'onLeaveDemoClick'");
    target.leaveDemoButton = Utils.castView(view, R.id.leave_demo, "field 'leaveDemoButton'", TextView.class);
    view7f0900fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveDemoClick();
      }
    });
    // Settings and root are needed only for their clicks, so the target gets no field for them.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onSettingsClick'");
    view7f09018a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'onRootClick'");
    view7f090170 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRootClick();
      }
    });
  }

  @Override
  public void unbind() {
    EntranceController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.childImage = null;
    target.debugGroup = null;
    target.waterfall = null;
    target.overlay = null;
    target.settingsBackground = null;
    target.progressOverlay = null;
    target.leaveDemoButton = null;

    // The anonymous handlers capture target, so removing them stops these views from keeping the
    // controller reachable.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f090150.setOnClickListener(null);
    view7f090150 = null;
    view7f0900fc.setOnClickListener(null);
    view7f0900fc = null;
    view7f09018a.setOnClickListener(null);
    view7f09018a = null;
    view7f090170.setOnClickListener(null);
    view7f090170 = null;
  }
}
