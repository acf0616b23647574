/*
 * Produces BooksPresenter instances from three providers: AppPreferences, AuthService and
 * Database. get() takes one value from each and passes them to newInstance in that order. Any
 * change to the presenter constructor's parameters must therefore be mirrored in get, create and
 * newInstance.
 */
package pl.evririo.soou.me.child.ui.books;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class BooksPresenter_Factory implements Factory<BooksPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<Database> databaseProvider;

  public BooksPresenter_Factory(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    this.preferencesProvider = preferencesProvider;
    this.authServiceProvider = authServiceProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public BooksPresenter get() {
    // Each get() call asks all three providers again and constructs a separate presenter; nothing
    // is cached here.
    return newInstance(preferencesProvider.get(), authServiceProvider.get(), databaseProvider.get());
  }

  public static BooksPresenter_Factory create(Provider<AppPreferences> preferencesProvider,
      Provider<AuthService> authServiceProvider, Provider<Database> databaseProvider) {
    return new BooksPresenter_Factory(preferencesProvider, authServiceProvider, databaseProvider);
  }

  public static BooksPresenter newInstance(AppPreferences preferences, AuthService authService,
      Database database) {
    return new BooksPresenter(preferences, authService, database);
  }
}
