/*
 * Assigns a NewPlayerPresenter to a controller's presenter field. It does this either through
 * injectMembers, which takes the presenter from a Provider, or through the static injectPresenter,
 * which the component calls directly.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NewPlayerController_MembersInjector implements MembersInjector<NewPlayerController> {
  private final Provider<NewPlayerPresenter> presenterProvider;

  public NewPlayerController_MembersInjector(Provider<NewPlayerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewPlayerController> create(
      Provider<NewPlayerPresenter> presenterProvider) {
    return new NewPlayerController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewPlayerController instance) {
    // The provider is asked for a presenter on each call, so whether controllers share a presenter
    // depends only on that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewPlayerController instance, NewPlayerPresenter presenter) {
    instance.presenter = presenter;
  }
}
