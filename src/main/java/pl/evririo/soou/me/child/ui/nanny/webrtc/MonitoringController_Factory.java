/*
 * Builds MonitoringController objects from seven dependencies: the app context, preferences,
 * device info provider, sound level provider, auth service, lullaby controller and the wsEndpoint
 * string. get() asks every provider once per call and passes the values to newInstance in
 * constructor order. newInstance then builds a new controller, and the factory keeps no state
 * beyond the providers it was given.
 */
package pl.evririo.soou.me.child.ui.nanny.webrtc;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.app.SoundLevelProvider;
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;
import pl.evririo.soou.me.child.network.auth.AuthService;
import pl.evririo.soou.me.child.ui.nanny.lullabies.LullabyController;

public final class MonitoringController_Factory implements Factory<MonitoringController> {
  private final Provider<Context> appContextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<SoundLevelProvider> soundLevelProvider;

  private final Provider<AuthService> authServiceProvider;

  /**
   * Each get() queries this provider, so whether monitoring controllers share one
   * LullabyController depends on how this provider is scoped.
   */
  private final Provider<LullabyController> lullabyControllerProvider;

  /**
   * A bare String provider with no qualifier on the field, so wsEndpoint is whatever String the
   * creator of this factory supplies.
   */
  private final Provider<String> wsEndpointProvider;

  public MonitoringController_Factory(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SoundLevelProvider> soundLevelProvider,
      Provider<AuthService> authServiceProvider,
      Provider<LullabyController> lullabyControllerProvider,
      Provider<String> wsEndpointProvider) {
    this.appContextProvider = appContextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.soundLevelProvider = soundLevelProvider;
    this.authServiceProvider = authServiceProvider;
    this.lullabyControllerProvider = lullabyControllerProvider;
    this.wsEndpointProvider = wsEndpointProvider;
  }

  @Override
  public MonitoringController get() {
    // Each call runs seven provider lookups in field order and then one constructor call. Nothing
    // is cached, so two calls give two distinct controllers.
    return newInstance(appContextProvider.get(), appPreferencesProvider.get(), deviceInfoProvider.get(), soundLevelProvider.get(), authServiceProvider.get(), lullabyControllerProvider.get(), wsEndpointProvider.get());
  }

  public static MonitoringController_Factory create(Provider<Context> appContextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SoundLevelProvider> soundLevelProvider,
      Provider<AuthService> authServiceProvider,
      Provider<LullabyController> lullabyControllerProvider,
      Provider<String> wsEndpointProvider) {
    return new MonitoringController_Factory(appContextProvider, appPreferencesProvider, deviceInfoProvider, soundLevelProvider, authServiceProvider, lullabyControllerProvider, wsEndpointProvider);
  }

  /**
   * Used by get() and by callers that already hold all seven values. It adds no checks, so null
   * arguments go straight to the constructor.
   */
  public static MonitoringController newInstance(Context appContext,
      AppPreferences appPreferences, DeviceInfoProvider deviceInfoProvider,
      SoundLevelProvider soundLevelProvider, AuthService authService,
      LullabyController lullabyController, String wsEndpoint) {
    return new MonitoringController(appContext, appPreferences, deviceInfoProvider, soundLevelProvider, authService, lullabyController, wsEndpoint);
  }
}
