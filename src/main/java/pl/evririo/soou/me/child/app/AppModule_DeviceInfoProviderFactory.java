/*
 * Supplies a DeviceInfoProvider that AppModule builds from AppPreferences and a Context. get()
 * resolves the preferences provider first, then the Context provider, and forwards both with the
 * module to the static helper. That helper holds the null check, and code that already has the
 * arguments can call it directly.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.evririo.soou.me.child.deviceinfo.DeviceInfoProvider;

public final class AppModule_DeviceInfoProviderFactory implements Factory<DeviceInfoProvider> {
  private final AppModule module;
  private final Provider<AppPreferences> preferencesProvider;
  private final Provider<Context> contextProvider;

  public AppModule_DeviceInfoProviderFactory(AppModule module, Provider<AppPreferences> preferencesProvider, Provider<Context> contextProvider) {  
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfoProvider get() {    
    return deviceInfoProvider(module, preferencesProvider.get(), contextProvider.get());
  }

  public static AppModule_DeviceInfoProviderFactory create(AppModule module, Provider<AppPreferences> preferencesProvider, Provider<Context> contextProvider) {
      return new AppModule_DeviceInfoProviderFactory(module, preferencesProvider, contextProvider);
  }

  /**
   * Arguments are passed in the module method's order, preferences then context; a null result
   * throws NullPointerException with the message below.
   */
  public static DeviceInfoProvider deviceInfoProvider(AppModule instance, AppPreferences preferences, Context context) {
    return Preconditions.checkNotNull(instance.deviceInfoProvider(preferences, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
