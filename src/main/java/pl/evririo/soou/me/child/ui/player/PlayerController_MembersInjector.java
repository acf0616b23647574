/*
 * Sets a PlayerController's presenter field. When used as a MembersInjector, it takes the
 * presenter from a Provider. DaggerPlayerComponent instead calls the static injectPresenter
 * directly with a presenter it builds itself.
 */
package pl.evririo.soou.me.child.ui.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerController_MembersInjector implements MembersInjector<PlayerController> {
  private final Provider<PlayerMVP.Presenter> presenterProvider;

  public PlayerController_MembersInjector(Provider<PlayerMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlayerController> create(
      Provider<PlayerMVP.Presenter> presenterProvider) {
    return new PlayerController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlayerController instance) {
    // Each call asks the provider again, so whether controllers share a presenter depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlayerController instance, PlayerMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
