/*
 * Gives ChildRoomController a ChildRoomPresenter built from the AppComponent's preferences,
 * authService and database. The Builder must receive an AppComponent before build. inject then
 * builds a new presenter on every call and passes it to
 * ChildRoomController_MembersInjector.injectPresenter, so no two injected controllers share a
 * presenter.
 */
package pl.evririo.soou.me.child.ui.childroom;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerChildRoomComponent implements ChildRoomComponent {
  private final AppComponent appComponent;

  private DaggerChildRoomComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ChildRoomPresenter getChildRoomPresenter() {
    // A null from any of the three AppComponent methods throws a NullPointerException with this
    // message before the presenter is built.
    return new ChildRoomPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(ChildRoomController controller) {
    injectChildRoomController(controller);
  }

  private ChildRoomController injectChildRoomController(ChildRoomController instance) {
    ChildRoomController_MembersInjector.injectPresenter(instance, getChildRoomPresenter());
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

    public ChildRoomComponent build() {
      // Throws IllegalStateException naming AppComponent if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerChildRoomComponent(appComponent);
    }
  }
}
