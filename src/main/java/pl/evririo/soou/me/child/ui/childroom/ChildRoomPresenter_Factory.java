/*
 * Builds ChildRoomPresenter instances from AppPreferences, AuthService and Database. get takes one
 * value from each of the three providers per call and passes them to the constructor in the order
 * preferences, authService, database. create only stores the providers. newInstance builds a
 * presenter from values already in hand, without any providers.
 */
package pl.evririo.soou.me.child.ui.childroom;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class ChildRoomPresenter_Factory implements Factory<ChildRoomPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Database> databaseProvider;

  public ChildRoomPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChildRoomPresenter get() {
    // Each call yields a new presenter. Whether the three dependencies are shared between calls
    // depends on the providers passed to create.
    return new ChildRoomPresenter(preferencesProvider.get(), authServiceProvider.get(), databaseProvider.get());
  }

  public static ChildRoomPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    return new ChildRoomPresenter_Factory(preferencesProvider, authServiceProvider, databaseProvider);
  }

  public static ChildRoomPresenter newInstance(AppPreferences preferences,
      AuthService authService, Database database) {
    return new ChildRoomPresenter(preferences, authService, database);
  }
}
