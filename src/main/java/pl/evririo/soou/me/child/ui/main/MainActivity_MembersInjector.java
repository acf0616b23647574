/*
 * Writes six dependencies into a MainActivity's fields. An instance built by create() holds one
 * Provider per field, and injectMembers asks each one for a value and hands it to the matching
 * static setter. The static setters can also be called on their own, which is how
 * DaggerMainComponent fills the activity without creating this class. Each setter is a plain field
 * assignment with no null check, so any checking has to happen in the caller.
 */
package pl.evririo.soou.me.child.ui.main;

import com.facebook.CallbackManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.TokenExpiredEventBus;
import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are stored, not their values, and each is consulted on every injectMembers call.
   * Whether a call gets a new or a shared object therefore depends on the provider.
   */
  private final Provider<MainMVP.Presenter> presenterProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<MonitoringController> monitoringControllerProvider;

  private final Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public MainActivity_MembersInjector(Provider<MainMVP.Presenter> presenterProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.monitoringControllerProvider = monitoringControllerProvider;
    this.tokenExpiredEventBusProvider = tokenExpiredEventBusProvider;
    this.callbackManagerProvider = callbackManagerProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  /**
   * Static equivalent of the constructor, taking the six providers in the same order.
   */
  public static MembersInjector<MainActivity> create(
      Provider<MainMVP.Presenter> presenterProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new MainActivity_MembersInjector(presenterProvider, deviceInfoProvider, monitoringControllerProvider, tokenExpiredEventBusProvider, callbackManagerProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields are set in declaration order. A provider that throws leaves the fields after it
    // unassigned, while those before it stay set.
    injectPresenter(instance, presenterProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectMonitoringController(instance, monitoringControllerProvider.get());
    injectTokenExpiredEventBus(instance, tokenExpiredEventBusProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectPresenter(MainActivity instance, MainMVP.Presenter presenter) {
    // Direct field writes like this one need the MainActivity field to be visible to this package.
    // The write replaces any earlier value.
    instance.presenter = presenter;
  }

  public static void injectDeviceInfoProvider(MainActivity instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectMonitoringController(MainActivity instance,
      MonitoringController monitoringController) {
    instance.monitoringController = monitoringController;
  }

  public static void injectTokenExpiredEventBus(MainActivity instance,
      TokenExpiredEventBus tokenExpiredEventBus) {
    instance.tokenExpiredEventBus = tokenExpiredEventBus;
  }

  public static void injectCallbackManager(MainActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }

  public static void injectFirebaseAnalytics(MainActivity instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
