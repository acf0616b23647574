/*
 * Creates NannyPresenter instances from three providers. get() reads preferences, the auth service
 * and device info from them and passes the values to newInstance, which calls the constructor.
 * create() and the public constructor are equivalent. newInstance can also be called directly with
 * ready values, bypassing the providers.
 */
package pl.evririo.soou.me.child.ui.nanny;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class NannyPresenter_Factory implements Factory<NannyPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  public NannyPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public NannyPresenter get() {
    // Every get() asks each provider again and returns a new presenter; this factory caches
    // nothing.
    return newInstance(preferencesProvider.get(), authServiceProvider.get(), deviceInfoProvider.get());
  }

  public static NannyPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new NannyPresenter_Factory(preferencesProvider, authServiceProvider, deviceInfoProvider);
  }

  public static NannyPresenter newInstance(AppPreferences preferences, AuthService authService,
      DeviceInfoProvider deviceInfoProvider) {
    return new NannyPresenter(preferences, authService, deviceInfoProvider);
  }
}
