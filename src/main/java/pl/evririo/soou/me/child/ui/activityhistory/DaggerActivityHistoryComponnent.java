/*
 * Builds the object graph for the activity history screen on top of an AppComponent. The Builder
 * must receive a non-null AppComponent before build() is called. inject then creates an
 * ActivityHistoryPresenter from the app component's preferences and auth service and stores it in
 * the controller's presenter field.
 */
package pl.evririo.soou.me.child.ui.activityhistory;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerActivityHistoryComponnent implements ActivityHistoryComponnent {
  private final AppComponent appComponent;

  private DaggerActivityHistoryComponnent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ActivityHistoryPresenter getActivityHistoryPresenter() {
    // Each call builds a new presenter, so every inject gives the controller its own instance. If
    // either app component method returns null, checkNotNull throws a NullPointerException with
    // the quoted message.
    return new ActivityHistoryPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ActivityHistoryController controller) {
    injectActivityHistoryController(controller);
  }

  private ActivityHistoryController injectActivityHistoryController(
      ActivityHistoryController instance) {
    ActivityHistoryController_MembersInjector.injectPresenter(instance, getActivityHistoryPresenter());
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

    public ActivityHistoryComponnent build() {
      // Throws IllegalStateException if appComponent(...) was never called on this builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerActivityHistoryComponnent(appComponent);
    }
  }
}
