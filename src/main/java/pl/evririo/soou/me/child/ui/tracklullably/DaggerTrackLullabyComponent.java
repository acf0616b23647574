/*
 * Supplies a TrackLullabyController with its dependencies taken from an AppComponent. The builder
 * requires a non-null AppComponent before build. Each inject call creates a new FileManager from
 * four AppComponent values, wraps it in a new TrackLullabyPresenter and assigns that to the
 * controller. Nothing is cached.
 */
package pl.evririo.soou.me.child.ui.tracklullably;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;
import pl.evririo.soou.me.child.lib.files.FileManager;

public final class DaggerTrackLullabyComponent implements TrackLullabyComponent {
  private final AppComponent appComponent;

  private DaggerTrackLullabyComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private FileManager getFileManager() {
    // Each AppComponent value is null-checked first, so a null from context(), errorMessages(),
    // noAuthClient() or authClient() throws NullPointerException with this message and no
    // FileManager is built.
    return new FileManager(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.errorMessages(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.noAuthClient(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private TrackLullabyPresenter getTrackLullabyPresenter() {
    return new TrackLullabyPresenter(getFileManager());
  }

  @Override
  public void inject(TrackLullabyController controller) {
    injectTrackLullabyController(controller);
  }

  private TrackLullabyController injectTrackLullabyController(TrackLullabyController instance) {
    TrackLullabyController_MembersInjector.injectPresenter(instance, getTrackLullabyPresenter());
    return instance;
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Rejects null right away, so build's check only has to catch a setter that was never
      // called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public TrackLullabyComponent build() {
      // Throws if appComponent was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerTrackLullabyComponent(appComponent);
    }
  }
}
