/*
 * Builds a RecordingsComponent from an AppComponent and uses it to inject RecordingsController
 * instances. The builder must be given a non-null AppComponent before build succeeds. Each inject
 * call creates a new RecordingsPresenter from the app component's preferences, auth service and
 * database. It then hands that presenter to the static setter on
 * RecordingsController_MembersInjector, so no presenter is kept between calls.
 */
package pl.evririo.soou.me.child.ui.recordings;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerRecordingsComponent implements RecordingsComponent {
  private final AppComponent appComponent;

  private DaggerRecordingsComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A null from any of the three AppComponent methods throws NullPointerException here, before the
   * presenter is created.
   */
  private RecordingsPresenter getRecordingsPresenter() {
    return new RecordingsPresenter(
        Preconditions.checkNotNull(
            appComponent.preferences(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.authService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.database(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(RecordingsController recordingsController) {
    injectRecordingsController(recordingsController);
  }

  private RecordingsController injectRecordingsController(
      RecordingsController instance) {
    RecordingsController_MembersInjector.injectPresenter(instance, getRecordingsPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument is rejected at once rather than at build time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public RecordingsComponent build() {
      // Throws IllegalStateException if appComponent was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerRecordingsComponent(appComponent);
    }
  }
}
