/*
 * Builds PlayerPresenter instances from four providers: preferences, API service, auth service and
 * database. get pulls one value from each provider in constructor order and returns a new
 * presenter on every call. create wraps the providers into a factory, while newInstance takes
 * ready values and bypasses the providers entirely.
 */
package pl.evririo.soou.me.child.ui.player;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.api.ApiService;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  /**
   * Providers are held rather than values, so each get call obtains instances at that moment;
   * whether those instances are shared is up to each provider.
   */
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Database> databaseProvider;

  public PlayerPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<ApiService> apiServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authServiceProvider = authServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PlayerPresenter get() {
    // Nothing is cached here: two get calls make two presenters, each built from whatever the
    // providers return at that time.
    return new PlayerPresenter(preferencesProvider.get(), apiServiceProvider.get(), authServiceProvider.get(), databaseProvider.get());
  }

  public static PlayerPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<ApiService> apiServiceProvider, Provider<AuthService> authServiceProvider,
      Provider<Database> databaseProvider) {
    return new PlayerPresenter_Factory(preferencesProvider, apiServiceProvider, authServiceProvider, databaseProvider);
  }

  /**
   * Makes the same constructor call as get, but with values supplied by the caller instead of
   * drawn from providers.
   */
  public static PlayerPresenter newInstance(AppPreferences preferences, ApiService apiService,
      AuthService authService, Database database) {
    return new PlayerPresenter(preferences, apiService, authService, database);
  }
}
