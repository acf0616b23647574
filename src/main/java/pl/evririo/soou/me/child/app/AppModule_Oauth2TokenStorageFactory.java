/*
 * Supplies OAuth2TokenStorage for injection by calling AppModule's oauth2TokenStorage with an
 * AppPreferences taken from the provider on each get.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_Oauth2TokenStorageFactory implements Factory<OAuth2TokenStorage> {
  private final AppModule module;
  private final Provider<AppPreferences> preferencesProvider;

  public AppModule_Oauth2TokenStorageFactory(AppModule module, Provider<AppPreferences> preferencesProvider) {  
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OAuth2TokenStorage get() {    
    // Each call asks the provider again and calls the module again, and nothing here keeps the
    // result between calls.
    return oauth2TokenStorage(module, preferencesProvider.get());
  }

  public static AppModule_Oauth2TokenStorageFactory create(AppModule module, Provider<AppPreferences> preferencesProvider) {
      return new AppModule_Oauth2TokenStorageFactory(module, preferencesProvider);
  }

  public static OAuth2TokenStorage oauth2TokenStorage(AppModule instance, AppPreferences preferences) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // passing null on to the injection site.
    return Preconditions.checkNotNull(instance.oauth2TokenStorage(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
