/*
 * Fills the appPreferences field of an existing AppFirebaseMessagingService. injectMembers asks
 * the provider for one AppPreferences per call and passes it to the static injectAppPreferences,
 * which does the assignment.
 */
package pl.evririo.soou.me.child.app;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseMessagingService_MembersInjector implements MembersInjector<AppFirebaseMessagingService> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public AppFirebaseMessagingService_MembersInjector(Provider<AppPreferences> appPreferencesProvider) {  
    this.appPreferencesProvider = appPreferencesProvider;
  }

  public static MembersInjector<AppFirebaseMessagingService> create(Provider<AppPreferences> appPreferencesProvider) {
      return new AppFirebaseMessagingService_MembersInjector(appPreferencesProvider);
  }

  @Override
  public void injectMembers(AppFirebaseMessagingService instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so appPreferences must be visible from this package; a null
   * argument is stored as is, with no check.
   */
  public static void injectAppPreferences(AppFirebaseMessagingService instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}
