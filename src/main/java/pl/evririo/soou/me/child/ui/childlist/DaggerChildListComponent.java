/*
 * Gives ChildListController a new ChildListPresenter built from the AppComponent's preferences and
 * database. The Builder must receive an AppComponent before build. inject then creates a fresh
 * presenter on every call and hands it to ChildListController_MembersInjector.injectPresenter, so
 * no two injected controllers share a presenter.
 */
package pl.evririo.soou.me.child.ui.childlist;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerChildListComponent implements ChildListComponent {
  private final AppComponent appComponent;

  private DaggerChildListComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChildListPresenter getChildListPresenter() {
    // A null from either AppComponent method throws a NullPointerException with this message
    // before the presenter is built.
    return new ChildListPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ChildListController controller) {
    injectChildListController(controller);
  }

  private ChildListController injectChildListController(ChildListController instance) {
    ChildListController_MembersInjector.injectPresenter(instance, getChildListPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected here at once rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ChildListComponent build() {
      // Throws IllegalStateException if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerChildListComponent(appComponent);
    }
  }
}
