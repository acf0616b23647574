/*
 * Produces EntrancePresenter objects from three providers: preferences, the auth service and the
 * database. get() fetches one value from each provider and builds a new presenter. create wraps
 * the providers in a factory, and newInstance builds a presenter from dependencies the caller
 * already holds.
 */
package pl.evririo.soou.me.child.ui.entrance;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class EntrancePresenter_Factory implements Factory<EntrancePresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Database> databaseProvider;

  public EntrancePresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public EntrancePresenter get() {
    // Every call fetches from all three providers in constructor order and returns a new
    // presenter, so two calls never return the same object.
    return new EntrancePresenter(preferencesProvider.get(), authServiceProvider.get(), databaseProvider.get());
  }

  public static EntrancePresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    return new EntrancePresenter_Factory(preferencesProvider, authServiceProvider, databaseProvider);
  }

  public static EntrancePresenter newInstance(AppPreferences preferences, AuthService authService,
      Database database) {
    return new EntrancePresenter(preferences, authService, database);
  }
}
