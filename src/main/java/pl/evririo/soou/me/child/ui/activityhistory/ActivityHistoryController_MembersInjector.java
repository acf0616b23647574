/*
 * Sets the presenter field of an ActivityHistoryController in one of two ways: through the
 * MembersInjector interface, which takes a value from the stored provider, or through the static
 * injectPresenter, which takes a presenter the caller already has.
 */
package pl.evririo.soou.me.child.ui.activityhistory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityHistoryController_MembersInjector implements MembersInjector<ActivityHistoryController> {
  private final Provider<ActivityHistoryMVP.Presenter> presenterProvider;

  public ActivityHistoryController_MembersInjector(
      Provider<ActivityHistoryMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityHistoryController> create(
      Provider<ActivityHistoryMVP.Presenter> presenterProvider) {
    return new ActivityHistoryController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivityHistoryController instance) {
    // Each injection asks the provider again, so whether the controller gets a new presenter
    // depends on how that provider behaves.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ActivityHistoryController instance,
      ActivityHistoryMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
