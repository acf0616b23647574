/*
 * Fills a NannyController from a parent AppComponent. The builder requires the AppComponent, and
 * inject() builds a new NannyPresenter from three AppComponent values. It then writes the
 * presenter, the monitoring controller and the sound level provider into the controller through
 * NannyController_MembersInjector's static setters.
 */
package pl.evririo.soou.me.child.ui.nanny;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerNannyComponent implements NannyComponent {
  private final AppComponent appComponent;

  private DaggerNannyComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(NannyController target) {
    injectNannyController(target);
  }

  /**
   * Builds a fresh presenter on each call from preferences, auth service and device info, in that
   * constructor order. A null from any of the three AppComponent methods throws a
   * NullPointerException before the presenter exists.
   */
  private NannyPresenter getNannyPresenter() {
    return new NannyPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.deviceInfoProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private NannyController injectNannyController(NannyController instance) {
    // The presenter is set first. If a later AppComponent lookup throws, the controller keeps its
    // new presenter but not the other two fields.
    NannyController_MembersInjector.injectPresenter(instance, getNannyPresenter());
    NannyController_MembersInjector.injectMonitoringController(instance, Preconditions.checkNotNull(appComponent.monitoringController(), "Cannot return null from a non-@Nullable component method"));
    NannyController_MembersInjector.injectSoundLevelProvider(instance, Preconditions.checkNotNull(appComponent.soundLevelProvider(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public NannyComponent build() {
      // Throws an IllegalStateException if appComponent(...) was never called, because every
      // injected value is read from it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNannyComponent(appComponent);
    }
  }
}
