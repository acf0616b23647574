/*
 * Fills three fields of a LullabyPlayer that already exists: its file manager, event bus and
 * Firebase Analytics. The values come from providers captured at construction. injectMembers
 * fetches one value from each provider and assigns it through the matching static inject method.
 * Those static methods can also be called directly with values already in hand. Because they write
 * the fields directly from another class, the fields must not be private.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.evririo.soou.me.child.lib.files.FileManager;
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus;

public final class LullabyPlayer_MembersInjector implements MembersInjector<LullabyPlayer> {
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<LullabyEventBus> eventBusProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public LullabyPlayer_MembersInjector(Provider<FileManager> fileManagerProvider,
      Provider<LullabyEventBus> eventBusProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<LullabyPlayer> create(
      Provider<FileManager> fileManagerProvider,
      Provider<LullabyEventBus> eventBusProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new LullabyPlayer_MembersInjector(fileManagerProvider, eventBusProvider, firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(LullabyPlayer instance) {
    // Fields are filled in the order file manager, event bus, analytics. Each provider is queried
    // once per call, so injecting the same player twice may store new objects.
    injectFileManager(instance, fileManagerProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFileManager(LullabyPlayer instance, FileManager fileManager) {
    instance.fileManager = fileManager;
  }

  public static void injectEventBus(LullabyPlayer instance, LullabyEventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectFirebaseAnalytics(LullabyPlayer instance,
      FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
