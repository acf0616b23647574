/*
 * Sets the presenter field of a RecordingsController. injectMembers asks the stored provider for a
 * presenter on every call. The static injectPresenter takes a presenter directly, and
 * DaggerRecordingsComponent uses that path.
 */
package pl.evririo.soou.me.child.ui.recordings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingsController_MembersInjector implements MembersInjector<RecordingsController> {
  private final Provider<RecordingsMVP.Presenter> presenterProvider;

  public RecordingsController_MembersInjector(
      Provider<RecordingsMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecordingsController> create(
      Provider<RecordingsMVP.Presenter> presenterProvider) {
    return new RecordingsController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RecordingsController instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RecordingsController instance,
      RecordingsMVP.Presenter presenter) {
    // Writes the field directly, so the field cannot be private to the controller.
    instance.presenter = presenter;
  }
}
