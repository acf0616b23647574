/*
 * Creates NewPlayerDataProvider instances from three providers. get() pulls a database, a file
 * manager and an auth service and passes them to newInstance, which calls the constructor.
 * create() builds the factory from the same three providers.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.lib.files.FileManager;
import pl.evririo.soou.me.child.network.auth.AuthService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewPlayerDataProvider_Factory implements Factory<NewPlayerDataProvider> {
  private final Provider<Database> databaseProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AuthService> authServiceProvider;

  public NewPlayerDataProvider_Factory(Provider<Database> databaseProvider,
      Provider<FileManager> fileManagerProvider, Provider<AuthService> authServiceProvider) {
    this.databaseProvider = databaseProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.authServiceProvider = authServiceProvider;
  }

  @Override
  public NewPlayerDataProvider get() {
    // Each call asks all three providers again and returns a new NewPlayerDataProvider, so this
    // factory never reuses an instance.
    return newInstance(databaseProvider.get(), fileManagerProvider.get(), authServiceProvider.get());
  }

  public static NewPlayerDataProvider_Factory create(Provider<Database> databaseProvider,
      Provider<FileManager> fileManagerProvider, Provider<AuthService> authServiceProvider) {
    return new NewPlayerDataProvider_Factory(databaseProvider, fileManagerProvider, authServiceProvider);
  }

  // Lets a caller that already holds the three dependencies build the provider without going
  // through Provider objects.
  public static NewPlayerDataProvider newInstance(Database database, FileManager fileManager,
      AuthService authService) {
    return new NewPlayerDataProvider(database, fileManager, authService);
  }
}
