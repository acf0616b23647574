/*
 * Sets the presenter field on a ConnectedDevicesController in one of two ways: an instance that
 * pulls a presenter from a Provider on each injection, or a static method that assigns a presenter
 * the caller already holds.
 */
package pl.evririo.soou.me.child.ui.connecteddevices;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConnectedDevicesController_MembersInjector implements MembersInjector<ConnectedDevicesController> {
  private final Provider<ConnectedDevicesPresenter> presenterProvider;

  public ConnectedDevicesController_MembersInjector(
      Provider<ConnectedDevicesPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConnectedDevicesController> create(
      Provider<ConnectedDevicesPresenter> presenterProvider) {
    return new ConnectedDevicesController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConnectedDevicesController instance) {
    // get() is called on every injection, so whether controllers share a presenter depends on how
    // the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConnectedDevicesController instance,
      ConnectedDevicesPresenter presenter) {
    instance.presenter = presenter;
  }
}
