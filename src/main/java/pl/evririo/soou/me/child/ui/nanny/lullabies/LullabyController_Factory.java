/*
 * Builds LullabyController objects for Dagger from a FileManager and a LullabyEventBus, taken from
 * the two providers it keeps since construction. get() asks both providers afresh on every call
 * and hands the results to newInstance. Whether controllers share those dependencies therefore
 * depends on how the providers are scoped, not on this class.
 */
package pl.evririo.soou.me.child.ui.nanny.lullabies;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.lib.files.FileManager;
import pl.evririo.soou.me.child.ui.nanny.lullabies.events.LullabyEventBus;

public final class LullabyController_Factory implements Factory<LullabyController> {
  private final Provider<FileManager> fileManagerProvider;

  private final Provider<LullabyEventBus> eventBusProvider;

  public LullabyController_Factory(Provider<FileManager> fileManagerProvider,
      Provider<LullabyEventBus> eventBusProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public LullabyController get() {
    return newInstance(fileManagerProvider.get(), eventBusProvider.get());
  }

  public static LullabyController_Factory create(Provider<FileManager> fileManagerProvider,
      Provider<LullabyEventBus> eventBusProvider) {
    return new LullabyController_Factory(fileManagerProvider, eventBusProvider);
  }

  /**
   * Static path that bypasses the providers, for callers that already hold both dependencies; a
   * new controller is built on each call.
   */
  public static LullabyController newInstance(FileManager fileManager,
      LullabyEventBus eventBus) {
    return new LullabyController(fileManager, eventBus);
  }
}
