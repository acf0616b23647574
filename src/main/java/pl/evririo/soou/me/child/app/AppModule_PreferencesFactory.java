/*
 * Builds AppPreferences by passing a Gson and a SharedPreferences to AppModule.preferences. Its
 * inputs have the types supplied by the Gson and internal preferences factories in this package.
 * Its output has the type that App_MembersInjector and AppFirebaseMessagingService_MembersInjector
 * write into their targets. get() resolves Gson first, then SharedPreferences.
 */
package pl.evririo.soou.me.child.app;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_PreferencesFactory implements Factory<AppPreferences> {
  private final AppModule module;
  private final Provider<Gson> gsonProvider;
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_PreferencesFactory(AppModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {  
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppPreferences get() {    
    return preferences(module, gsonProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_PreferencesFactory create(AppModule module, Provider<Gson> gsonProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
      return new AppModule_PreferencesFactory(module, gsonProvider, sharedPreferencesProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static AppPreferences preferences(AppModule instance, Gson gson, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNull(instance.preferences(gson, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
