/*
 * Writes a presenter, a monitoring controller and a sound level provider into a NannyController.
 * An instance made by create() pulls one value from each stored Provider per injectMembers call
 * and passes it to the static setter for the same field. DaggerNannyComponent uses only the static
 * setters. Assignment is unchecked, so a null from a provider lands in the field as it is.
 */
package pl.evririo.soou.me.child.ui.nanny;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.SoundLevelProvider;
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController;

public final class NannyController_MembersInjector implements MembersInjector<NannyController> {
  /**
   * Typed to the NannyMVP.Presenter interface, so any implementation can be supplied, not only
   * NannyPresenter.
   */
  private final Provider<NannyMVP.Presenter> presenterProvider;

  private final Provider<MonitoringController> monitoringControllerProvider;

  private final Provider<SoundLevelProvider> soundLevelProvider;

  public NannyController_MembersInjector(Provider<NannyMVP.Presenter> presenterProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<SoundLevelProvider> soundLevelProvider) {
    this.presenterProvider = presenterProvider;
    this.monitoringControllerProvider = monitoringControllerProvider;
    this.soundLevelProvider = soundLevelProvider;
  }

  public static MembersInjector<NannyController> create(
      Provider<NannyMVP.Presenter> presenterProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<SoundLevelProvider> soundLevelProvider) {
    return new NannyController_MembersInjector(presenterProvider, monitoringControllerProvider, soundLevelProvider);
  }

  @Override
  public void injectMembers(NannyController instance) {
    // Fields are set in declaration order. An exception from one provider leaves the remaining
    // fields untouched.
    injectPresenter(instance, presenterProvider.get());
    injectMonitoringController(instance, monitoringControllerProvider.get());
    injectSoundLevelProvider(instance, soundLevelProvider.get());
  }

  public static void injectPresenter(NannyController instance, NannyMVP.Presenter presenter) {
    // Replaces any previous presenter. The field must be accessible from this package for this
    // direct write to compile.
    instance.presenter = presenter;
  }

  public static void injectMonitoringController(NannyController instance,
      MonitoringController monitoringController) {
    instance.monitoringController = monitoringController;
  }

  /**
   * DaggerNannyComponent fills this field with appComponent.soundLevelProvider(), not with a
   * provider from this class.
   */
  public static void injectSoundLevelProvider(NannyController instance,
      SoundLevelProvider soundLevelProvider) {
    instance.soundLevelProvider = soundLevelProvider;
  }
}
