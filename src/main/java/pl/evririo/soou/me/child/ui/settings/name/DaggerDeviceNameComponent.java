/*
 * Fills a DeviceNameController's deviceInfoProvider field from an AppComponent supplied through
 * the Builder. build() fails unless appComponent was set. Each inject call asks the AppComponent
 * for the provider again and passes it to
 * DeviceNameController_MembersInjector.injectDeviceInfoProvider.
 */
package pl.evririo.soou.me.child.ui.settings.name;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerDeviceNameComponent implements DeviceNameComponent {
  private final AppComponent appComponent;

  private DaggerDeviceNameComponent(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(DeviceNameController deviceNameController) {
    injectDeviceNameController(deviceNameController);
  }

  private DeviceNameController injectDeviceNameController(DeviceNameController instance) {
    // If deviceInfoProvider() returns null, injection stops with a NullPointerException, so the
    // controller never receives null.
    DeviceNameController_MembersInjector.injectDeviceInfoProvider(instance, Preconditions.checkNotNull(appComponent.deviceInfoProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DeviceNameComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerDeviceNameComponent(this);
    }
  }
}
