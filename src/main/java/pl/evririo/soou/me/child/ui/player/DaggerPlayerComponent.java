/*
 * Builds the player screen's dependencies from an AppComponent. The Builder must be given an
 * AppComponent before build. Each inject call then constructs a fresh PlayerPresenter from the
 * app's preferences, API service, auth service and database and assigns it to the controller's
 * presenter field. Nothing is cached, so two inject calls produce two separate presenters.
 */
package pl.evririo.soou.me.child.ui.player;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerPlayerComponent implements PlayerComponent {
  private final AppComponent appComponent;

  private DaggerPlayerComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  private PlayerPresenter getPlayerPresenter() {
    // Each dependency is null-checked because these AppComponent methods are declared non-null; a
    // null from any of them throws a NullPointerException with this message before the presenter
    // is built.
    return new PlayerPresenter(Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"),Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(PlayerController controller) {
    injectPlayerController(controller);
  }

  private PlayerController injectPlayerController(PlayerController instance) {
    PlayerController_MembersInjector.injectPresenter(instance, getPlayerPresenter());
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

    public PlayerComponent build() {
      // build throws if appComponent was never set; the setter above already rejects a null
      // argument.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerPlayerComponent(appComponent);
    }
  }
}
