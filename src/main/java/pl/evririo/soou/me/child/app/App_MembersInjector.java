/*
 * Fills the appPreferences field of an existing App. injectMembers takes one value from the
 * provider per call and passes it to the static injectAppPreferences.
 */
package pl.evririo.soou.me.child.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public App_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {  
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<App> create(Provider<AppPreferences> appPreferencesProvider) {
      return new App_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * Writes the field directly, so App.appPreferences must be accessible from this package; a null
   * argument is not checked.
   */
  public static void injectAppPreferences(App instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
