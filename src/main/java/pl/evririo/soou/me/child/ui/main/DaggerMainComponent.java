/*
 * Fills a MainActivity's dependencies from a parent AppComponent. The static builder collects the
 * AppComponent, build() checks that it was supplied and wraps it, and inject() writes each field
 * through MainActivity_MembersInjector's static setters. Every value except the presenter comes
 * from an AppComponent method and is checked for null before it is assigned, while the presenter
 * is built fresh on each call.
 */
package pl.evririo.soou.me.child.ui.main;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerMainComponent implements MainComponent {
  /**
   * The only source of the activity's shared dependencies. It is set once in the private
   * constructor, so a component can only be made through Builder.build().
   */
  private final AppComponent appComponent;

  private DaggerMainComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainActivity target) {
    injectMainActivity(target);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    // A new MainPresenter is created on every inject call, so two activities injected by the same
    // component get separate presenter objects.
    MainActivity_MembersInjector.injectPresenter(instance, new MainPresenter());
    // If the AppComponent returns null here, checkNotNull throws a NullPointerException with this
    // message and injection stops there: fields set before this step keep their values and later
    // ones stay unset.
    MainActivity_MembersInjector.injectDeviceInfoProvider(instance, Preconditions.checkNotNull(
        appComponent.deviceInfoProvider(),
        "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectMonitoringController(instance, Preconditions.checkNotNull(
        appComponent.monitoringController(),
        "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectTokenExpiredEventBus(instance, Preconditions.checkNotNull(
        appComponent.tokenExpiredEventBus(), "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectCallbackManager(instance, Preconditions.checkNotNull(
        appComponent.facebookCallbackManager(),
        "Cannot return null from a non-@Nullable component method"));
    MainActivity_MembersInjector.injectFirebaseAnalytics(instance, Preconditions.checkNotNull(
        appComponent.firebaseAnalytics(),
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    @Deprecated
    public Builder mainModule(MainModule mainModule) {
      Preconditions.checkNotNull(mainModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public MainComponent build() {
      // Throws an IllegalStateException when appComponent(...) was never called, since every
      // injected field except the presenter depends on it.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainComponent(appComponent);
    }
  }
}
