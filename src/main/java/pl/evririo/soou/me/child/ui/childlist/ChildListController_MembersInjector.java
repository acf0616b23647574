/*
 * Sets a ChildListController's presenter field, either through injectMembers, which takes a new
 * value from the provider on each call, or through the static injectPresenter, which
 * DaggerChildListComponent calls with a presenter it builds itself.
 */
package pl.evririo.soou.me.child.ui.childlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildListController_MembersInjector implements MembersInjector<ChildListController> {
  private final Provider<ChildListMVP.Presenter> presenterProvider;

  public ChildListController_MembersInjector(Provider<ChildListMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChildListController> create(
      Provider<ChildListMVP.Presenter> presenterProvider) {
    return new ChildListController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChildListController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChildListController instance,
      ChildListMVP.Presenter presenter) {
    // A plain field write with no null check, so presenter must not be private and a null argument
    // is stored as is.
    instance.presenter = presenter;
  }
}
