/*
 * Injects an EntranceController with an EntrancePresenter built from the preferences, auth service
 * and database that an AppComponent exposes. The AppComponent must be passed to the Builder before
 * build(). Each inject call builds a new presenter instead of reusing one.
 */
package pl.evririo.soou.me.child.ui.entrance;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerEntranceComponent implements EntranceComponent {
  private final AppComponent appComponent;

  private DaggerEntranceComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private EntrancePresenter getEntrancePresenter() {
    // Each of the three AppComponent results is null-checked, and they are passed in constructor
    // order: preferences, auth service, then database.
    return new EntrancePresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(EntranceController target) {
    injectEntranceController(target);
  }

  private EntranceController injectEntranceController(EntranceController instance) {
    EntranceController_MembersInjector.injectPresenter(instance, getEntrancePresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected here, so build() only has to detect the case where this
      // setter was skipped.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public EntranceComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEntranceComponent(appComponent);
    }
  }
}
