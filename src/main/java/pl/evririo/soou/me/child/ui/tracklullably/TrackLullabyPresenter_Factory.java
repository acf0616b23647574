/*
 * Creates TrackLullabyPresenter instances for Dagger. get pulls a FileManager from the stored
 * Provider and builds a new presenter on every call. newInstance builds one from a FileManager
 * supplied directly, and create is a static shorthand for the constructor.
 */
package pl.evririo.soou.me.child.ui.tracklullably;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.lib.files.FileManager;

public final class TrackLullabyPresenter_Factory implements Factory<TrackLullabyPresenter> {
  private final Provider<FileManager> fileManagerProvider;

  public TrackLullabyPresenter_Factory(Provider<FileManager> fileManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
  }

  @Override
  public TrackLullabyPresenter get() {
    return new TrackLullabyPresenter(fileManagerProvider.get());
  }

  public static TrackLullabyPresenter_Factory create(Provider<FileManager> fileManagerProvider) {
    return new TrackLullabyPresenter_Factory(fileManagerProvider);
  }

  public static TrackLullabyPresenter newInstance(FileManager fileManager) {
    return new TrackLullabyPresenter(fileManager);
  }
}
