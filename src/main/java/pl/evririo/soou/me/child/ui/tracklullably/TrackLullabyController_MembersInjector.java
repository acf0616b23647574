/*
 * Writes a presenter into TrackLullabyController's package-visible presenter field. injectMembers
 * takes the presenter from a Provider, while the static injectPresenter takes one passed in
 * directly, as the component above does.
 */
package pl.evririo.soou.me.child.ui.tracklullably;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackLullabyController_MembersInjector implements MembersInjector<TrackLullabyController> {
  private final Provider<TrackLullabyMVP.Presenter> presenterProvider;

  public TrackLullabyController_MembersInjector(Provider<TrackLullabyMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TrackLullabyController> create(
      Provider<TrackLullabyMVP.Presenter> presenterProvider) {
    return new TrackLullabyController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TrackLullabyController instance) {
    // Provider.get runs on every call, so the Provider given to the constructor decides whether
    // controllers share one presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(TrackLullabyController instance,
      TrackLullabyMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
