/*
 * Sets the presenter, monitoring controller and sound level provider fields of a PreviewController
 * that already exists. injectMembers draws one value from each of the three providers held since
 * construction and routes it through the static setter for that field. The static setters also
 * serve callers that hold the values without providers, as the preview component does when it
 * injects.
 */
package pl.evririo.soou.me.child.ui.nanny.preview;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.SoundLevelProvider;
import pl.evririo.soou.me.child.ui.nanny.webrtc.MonitoringController;

public final class PreviewController_MembersInjector implements MembersInjector<PreviewController> {
  /**
   * The field is typed by the presenter interface, so any PreviewMVP.Presenter implementation can
   * be supplied here, not only PreviewPresenter.
   */
  private final Provider<PreviewMVP.Presenter> presenterProvider;

  private final Provider<MonitoringController> monitoringControllerProvider;

  private final Provider<SoundLevelProvider> soundLevelProvider;

  public PreviewController_MembersInjector(Provider<PreviewMVP.Presenter> presenterProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<SoundLevelProvider> soundLevelProvider) {
    this.presenterProvider = presenterProvider;
    this.monitoringControllerProvider = monitoringControllerProvider;
    this.soundLevelProvider = soundLevelProvider;
  }

  public static MembersInjector<PreviewController> create(
      Provider<PreviewMVP.Presenter> presenterProvider,
      Provider<MonitoringController> monitoringControllerProvider,
      Provider<SoundLevelProvider> soundLevelProvider) {
    return new PreviewController_MembersInjector(presenterProvider, monitoringControllerProvider, soundLevelProvider);
  }

  @Override
  public void injectMembers(PreviewController instance) {
    // Assignment order is presenter, then monitoring controller, then sound level provider. No
    // null check is made, so a null from a provider is stored as it is.
    injectPresenter(instance, presenterProvider.get());
    injectMonitoringController(instance, monitoringControllerProvider.get());
    injectSoundLevelProvider(instance, soundLevelProvider.get());
  }

  public static void injectPresenter(PreviewController instance, PreviewMVP.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMonitoringController(PreviewController instance,
      MonitoringController monitoringController) {
    instance.monitoringController = monitoringController;
  }

  public static void injectSoundLevelProvider(PreviewController instance,
      SoundLevelProvider soundLevelProvider) {
    instance.soundLevelProvider = soundLevelProvider;
  }
}
