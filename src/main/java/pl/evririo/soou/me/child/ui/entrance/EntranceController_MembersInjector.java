/*
 * Assigns an EntranceMVP.Presenter to an EntranceController's presenter field. The presenter comes
 * either from a Provider queried on every injectMembers call or from a presenter passed to the
 * static injectPresenter.
 */
package pl.evririo.soou.me.child.ui.entrance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EntranceController_MembersInjector implements MembersInjector<EntranceController> {
  private final Provider<EntranceMVP.Presenter> presenterProvider;

  public EntranceController_MembersInjector(
      Provider<EntranceMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<EntranceController> create(
      Provider<EntranceMVP.Presenter> presenterProvider) {
    return new EntranceController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(EntranceController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(EntranceController instance,
      EntranceMVP.Presenter presenter) {
    // The parameter is typed by the EntranceMVP.Presenter interface, so any implementation can be
    // injected through this method, not only EntrancePresenter.
    instance.presenter = presenter;
  }
}
