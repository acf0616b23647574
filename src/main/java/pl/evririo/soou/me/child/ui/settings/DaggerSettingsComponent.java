/*
 * Builds a SettingsComponent from an AppComponent and uses it to fill a SettingsController's
 * presenter field. build() fails unless appComponent was set first. Each inject call creates a new
 * SettingsPresenter from the AppComponent's preferences and passes it to
 * SettingsController_MembersInjector.injectPresenter, so two injected controllers never share a
 * presenter.
 */
package pl.evririo.soou.me.child.ui.settings;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerSettingsComponent implements SettingsComponent {
  private final AppComponent appComponent;

  private DaggerSettingsComponent(Builder builder) {
    this.appComponent = builder.appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(SettingsController settingsController) {
    injectSettingsController(settingsController);
  }

  private SettingsController injectSettingsController(SettingsController instance) {
    SettingsController_MembersInjector.injectPresenter(instance, getSettingsPresenter());
    return instance;
  }

  private SettingsPresenter getSettingsPresenter() {
    // If preferences() returns null, checkNotNull throws a NullPointerException here, so a
    // presenter is never built without preferences.
    return new SettingsPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSettingsComponent(this);
    }
  }
}
