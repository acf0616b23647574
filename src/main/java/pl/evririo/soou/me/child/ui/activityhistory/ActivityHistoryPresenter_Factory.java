/*
 * Supplies ActivityHistoryPresenter instances built from providers of AppPreferences and
 * AuthService. get() takes one value from each provider and passes both to newInstance. create
 * builds the factory without a caller needing an instance, and newInstance builds a presenter from
 * dependencies the caller already holds.
 */
package pl.evririo.soou.me.child.ui.activityhistory;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class ActivityHistoryPresenter_Factory implements Factory<ActivityHistoryPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  public ActivityHistoryPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public ActivityHistoryPresenter get() {
    // Arguments are fetched in constructor order: preferences first, then the auth service.
    return newInstance(preferencesProvider.get(), authServiceProvider.get());
  }

  public static ActivityHistoryPresenter_Factory create(
      Provider<AppPreferences> preferencesProvider, Provider<AuthService> authServiceProvider) {
    return new ActivityHistoryPresenter_Factory(preferencesProvider, authServiceProvider);
  }

  public static ActivityHistoryPresenter newInstance(AppPreferences preferences,
      AuthService authService) {
    return new ActivityHistoryPresenter(preferences, authService);
  }
}
