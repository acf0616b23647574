/*
 * Wires a PreviewController with objects exposed by the AppComponent handed to its Builder. inject
 * builds a new PreviewPresenter from the app preferences and sets it. It then sets the monitoring
 * controller and the sound level provider, each read from the AppComponent and checked for null.
 * The Builder must receive an AppComponent before build(), and that component is the only state
 * the built object keeps.
 */
package pl.evririo.soou.me.child.ui.nanny.preview;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerPreviewComponent implements PreviewComponent {
  private final AppComponent appComponent;

  private DaggerPreviewComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a fresh presenter on every call, so each injected controller gets its own. If the
   * AppComponent returns null preferences, a NullPointerException carrying the given message is
   * raised.
   */
  private PreviewPresenter getPreviewPresenter() {
    return new PreviewPresenter(
                Preconditions.checkNotNull(
                        appComponent.preferences(),
                        "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(PreviewController previewController) {
    injectPreviewController(previewController);
  }

  private PreviewController injectPreviewController(PreviewController instance) {
    PreviewController_MembersInjector.injectPresenter(instance, getPreviewPresenter());
    PreviewController_MembersInjector.injectMonitoringController(
                                                                instance, 
                                                                Preconditions.checkNotNull(
                                                                                        appComponent.monitoringController(),
                                                                                        "Cannot return null from a non-@Nullable component method"));
    // The soundLevelProvider field is filled from soundLevelProvider().
    PreviewController_MembersInjector.injectSoundLevelProvider(
                                                                instance, 
                                                                Preconditions.checkNotNull(
                                                                                        appComponent.soundLevelProvider(),
                                                                                        "Cannot return null from a non-@Nullable component method"));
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

    public PreviewComponent build() {
      // Throws IllegalStateException when appComponent() was never called. The setter already
      // rejects null, so a null argument fails there, earlier.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPreviewComponent(appComponent);
    }
  }
}
