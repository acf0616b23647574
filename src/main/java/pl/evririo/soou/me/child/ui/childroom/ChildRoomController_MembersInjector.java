/*
 * Sets a ChildRoomController's presenter field. injectMembers takes a new value from the provider
 * on each call, while the static injectPresenter accepts one directly, which is how
 * DaggerChildRoomComponent passes the presenter it builds.
 */
package pl.evririo.soou.me.child.ui.childroom;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChildRoomController_MembersInjector implements MembersInjector<ChildRoomController> {
  private final Provider<ChildRoomMVP.Presenter> presenterProvider;

  public ChildRoomController_MembersInjector(
      Provider<ChildRoomMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ChildRoomController> create(
      Provider<ChildRoomMVP.Presenter> presenterProvider) {
    return new ChildRoomController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ChildRoomController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ChildRoomController instance,
      ChildRoomMVP.Presenter presenter) {
    // A plain field write with no null check, so a null presenter is stored as is.
    instance.presenter = presenter;
  }
}
