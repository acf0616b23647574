/*
 * Supplies RecordingsPresenter instances from providers of preferences, the auth service and the
 * database. Each get call asks all three providers again and builds a new presenter, so whether
 * those dependencies are shared depends on the providers. newInstance skips the providers and
 * takes the values directly.
 */
package pl.evririo.soou.me.child.ui.recordings;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class RecordingsPresenter_Factory implements Factory<RecordingsPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Database> databaseProvider;

  public RecordingsPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public RecordingsPresenter get() {
    // The providers are passed in the constructor's parameter order: preferences, then auth
    // service, then database.
    return new RecordingsPresenter(preferencesProvider.get(), authServiceProvider.get(), databaseProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved or cached until get is called.
   */
  public static RecordingsPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    return new RecordingsPresenter_Factory(preferencesProvider, authServiceProvider, databaseProvider);
  }

  public static RecordingsPresenter newInstance(AppPreferences preferences,
      AuthService authService, Database database) {
    return new RecordingsPresenter(preferences, authService, database);
  }
}
