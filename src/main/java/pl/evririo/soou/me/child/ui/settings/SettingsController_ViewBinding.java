/*
 * Binds the settings screen's views to a SettingsController. Five views are stored on the
 * controller, and eight views get debounced click listeners that forward to the controller's
 * handlers. The banner is the only view that is both stored and clickable. unbind nulls the
 * controller's fields and removes every listener, and it throws IllegalStateException if the
 * binding has already been cleared.
 */
package pl.evririo.soou.me.child.ui.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.evririo.soou.me.child.R;

public final class SettingsController_ViewBinding implements Unbinder {
  private SettingsController target;

  /**
   * These views are kept so unbind can detach their listeners; apart from baner, the binding does
   * not store them on the controller.
   */
  private View baner;

  private View back;

  private View accountActionContainer;

  private View activateNannyContainer;

  private View deviceNameContainer;

  private View regulations;

  private View privacy;

  private View contact;

  @UiThread
  public SettingsController_ViewBinding(SettingsController target, View source) {
    this.target = target;

    // view is reused for each lookup that needs a listener, and each result is saved to a field
    // before the next lookup overwrites it.
    View view;
    // Every lookup is required, so source must contain all of these ids. Otherwise the constructor
    // throws partway through, and the fields assigned before that point stay set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description covers both uses of this view, so an error for a missing id names both the
    // field and the handler.
    view = Utils.findRequiredView(source, R.id.baner, "field 'baner' and method 'onBannerClick'");
    target.baner = Utils.castView(view, R.id.baner, "field 'baner'", ImageView.class);
    baner = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous click has
    // finished being handled, so a rapid double tap calls onBannerClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });
    target.accountActionIcon = Utils.findRequiredViewAsType(source, R.id.account_action_icon, "field 'accountActionIcon'", ImageView.class);
    target.accountActionName = Utils.findRequiredViewAsType(source, R.id.account_action_name, "field 'accountActionName'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here onBack takes no argument, unlike the authentication dialog's onBack.
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_action_container, "method 'onAccountActionClick'");
    accountActionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccountActionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activate_nanny_container, "method 'onActivateNanny'");
    activateNannyContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActivateNanny();
      }
    });
    view = Utils.findRequiredView(source, R.id.device_name_container, "method 'onDeviceNameClick'");
    deviceNameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.regulations, "method 'onRegulationsClick'");
    regulations = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegulationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "method 'onPrivacyClick'");
    privacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'onContactClick'");
    contact = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsController target = this.target;
    // The null check makes a second unbind fail with a clear error instead of dereferencing the
    // listener views cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.baner = null;
    target.accountActionIcon = null;
    target.accountActionName = null;
    target.appVersion = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the controller, after unbinding.
    baner.setOnClickListener(null);
    baner = null;
    back.setOnClickListener(null);
    back = null;
    accountActionContainer.setOnClickListener(null);
    accountActionContainer = null;
    activateNannyContainer.setOnClickListener(null);
    activateNannyContainer = null;
    deviceNameContainer.setOnClickListener(null);
    deviceNameContainer = null;
    regulations.setOnClickListener(null);
    regulations = null;
    privacy.setOnClickListener(null);
    privacy = null;
    contact.setOnClickListener(null);
    contact = null;
  }
}
