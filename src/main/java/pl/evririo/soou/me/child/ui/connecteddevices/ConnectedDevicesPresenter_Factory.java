/*
 * Builds ConnectedDevicesPresenter instances from providers of preferences and the auth service.
 * get() asks each provider once per call and constructs a new presenter, while newInstance takes
 * the two dependencies directly.
 */
package pl.evririo.soou.me.child.ui.connecteddevices;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class ConnectedDevicesPresenter_Factory implements Factory<ConnectedDevicesPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  public ConnectedDevicesPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public ConnectedDevicesPresenter get() {
    // Arguments are fetched in constructor order, preferences first and then the auth service, and
    // each call yields a distinct presenter object.
    return new ConnectedDevicesPresenter(preferencesProvider.get(), authServiceProvider.get());
  }

  public static ConnectedDevicesPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider) {
    return new ConnectedDevicesPresenter_Factory(preferencesProvider, authServiceProvider);
  }

  public static ConnectedDevicesPresenter newInstance(AppPreferences preferences,
      AuthService authService) {
    return new ConnectedDevicesPresenter(preferences, authService);
  }
}
