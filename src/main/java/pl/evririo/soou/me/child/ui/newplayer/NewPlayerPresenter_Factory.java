/*
 * Creates NewPlayerPresenter instances from seven providers. get() pulls one value from each
 * provider and hands them to newInstance, which calls the presenter constructor with eight
 * arguments. create() builds the factory from the same providers.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.lib.files.FileManager;
import pl.evririo.soou.me.child.network.auth.AuthService;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewPlayerPresenter_Factory implements Factory<NewPlayerPresenter> {
  private final Provider<Database> databaseProvider;

  // Typed as StoryPlayer, so any StoryPlayer this provider yields is accepted.
  // DaggerNewPlayerComponent, by contrast, builds SooumeStoryPlayer itself.
  private final Provider<StoryPlayer> playerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  // Unlike the other fields it has no Provider suffix, yet it supplies NewPlayerDataProvider
  // values like they supply theirs.
  private final Provider<NewPlayerDataProvider> newPlayerDataProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public NewPlayerPresenter_Factory(Provider<Database> databaseProvider,
      Provider<StoryPlayer> playerProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<NewPlayerDataProvider> newPlayerDataProvider,
      Provider<FileManager> fileManagerProvider, Provider<AuthService> authServiceProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.databaseProvider = databaseProvider;
    this.playerProvider = playerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.newPlayerDataProvider = newPlayerDataProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.authServiceProvider = authServiceProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public NewPlayerPresenter get() {
    // appPreferencesProvider.get() is called twice, for the third and the eighth argument. If that
    // provider returns a new object per call, the presenter gets two different preferences
    // objects; otherwise it gets the same one twice.
    return newInstance(databaseProvider.get(), playerProvider.get(), appPreferencesProvider.get(), newPlayerDataProvider.get(), fileManagerProvider.get(), authServiceProvider.get(), firebaseAnalyticsProvider.get(), appPreferencesProvider.get());
  }

  public static NewPlayerPresenter_Factory create(Provider<Database> databaseProvider,
      Provider<StoryPlayer> playerProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<NewPlayerDataProvider> newPlayerDataProvider,
      Provider<FileManager> fileManagerProvider, Provider<AuthService> authServiceProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new NewPlayerPresenter_Factory(databaseProvider, playerProvider, appPreferencesProvider, newPlayerDataProvider, fileManagerProvider, authServiceProvider, firebaseAnalyticsProvider);
  }

  // The constructor takes eight arguments while the factory holds seven providers, because both
  // AppPreferences parameters are filled from one provider in get().
  public static NewPlayerPresenter newInstance(Database database, StoryPlayer player,
      AppPreferences appPreferences, NewPlayerDataProvider newPlayerDataProvider,
      FileManager fileManager, AuthService authService, FirebaseAnalytics firebaseAnalytics,
      AppPreferences preferences) {
    return new NewPlayerPresenter(database, player, appPreferences, newPlayerDataProvider, fileManager, authService, firebaseAnalytics, preferences);
  }
}
