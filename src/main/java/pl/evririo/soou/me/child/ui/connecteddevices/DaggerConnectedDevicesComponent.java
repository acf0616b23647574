/*
 * Wires a ConnectedDevicesController to a presenter built from services that an AppComponent
 * exposes. The Builder must receive that AppComponent before build(). Each inject call then
 * creates a new ConnectedDevicesPresenter and assigns it to the controller's presenter field.
 */
package pl.evririo.soou.me.child.ui.connecteddevices;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerConnectedDevicesComponent implements ConnectedDevicesComponent {
  private final AppComponent appComponent;

  private DaggerConnectedDevicesComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ConnectedDevicesPresenter getConnectedDevicesPresenter() {
    // Both AppComponent results are checked for null, so a null preferences or auth service fails
    // with this message at injection time rather than later inside the presenter.
    return new ConnectedDevicesPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ConnectedDevicesController target) {
    injectConnectedDevicesController(target);
  }

  private ConnectedDevicesController injectConnectedDevicesController(
      ConnectedDevicesController instance) {
    ConnectedDevicesController_MembersInjector.injectPresenter(instance, getConnectedDevicesPresenter());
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

    public ConnectedDevicesComponent build() {
      // Throws if appComponent(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerConnectedDevicesComponent(appComponent);
    }
  }
}
