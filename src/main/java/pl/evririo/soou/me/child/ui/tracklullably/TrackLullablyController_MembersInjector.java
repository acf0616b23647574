package pl.evririo.soou.me.child.ui.tracklullably;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackLullablyController_MembersInjector implements MembersInjector<TrackLullablyController> {
  private final Provider<TrackLullabyMVP.Presenter> presenterProvider;

  public TrackLullablyController_MembersInjector(Provider<TrackLullabyMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackLullablyController> create(
      Provider<TrackLullabyMVP.Presenter> presenterProvider) {
    return new TrackLullablyController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrackLullablyController instance) {
    // The provider is asked once per call; whether presenters are shared depends only on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TrackLullablyController instance,
      TrackLullabyMVP.Presenter presenter) {
    // Writes the field directly, so presenter must stay non-private and visible within this
    // package.
    instance.presenter = presenter;
  }
}
