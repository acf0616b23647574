/*
 * Builds the objects for the new-player screen from an AppComponent. The nested Builder takes the
 * required AppComponent, build() creates the component, and inject() fills a NewPlayerController's
 * presenter field. Each private getter constructs a new object on every call, pulling context,
 * database, preferences, auth, network clients and analytics from the AppComponent and
 * null-checking each one. Nothing is cached or shared between injections.
 */
package pl.evririo.soou.me.child.ui.newplayer;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;
import pl.evririo.soou.me.child.lib.files.FileManager;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerNewPlayerComponent implements NewPlayerComponent {
  private final AppComponent appComponent;

  private DaggerNewPlayerComponent(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private SooumeStoryPlayer getSooumeStoryPlayer() {
    return new SooumeStoryPlayer(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  private FileManager getFileManager() {
    // Each call makes a new FileManager. getNewPlayerPresenter calls this directly and again
    // through getNewPlayerDataProvider, so within one injection the presenter and its data
    // provider hold two separate FileManager instances.
    return new FileManager(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.errorMessages(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.noAuthClient(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authClient(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewPlayerDataProvider getNewPlayerDataProvider() {
    return new NewPlayerDataProvider(Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"), getFileManager(), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"));
  }

  private NewPlayerPresenter getNewPlayerPresenter() {
    // appComponent.preferences() is read twice and fills both the third and the last constructor
    // argument. Each checkNotNull throws NullPointerException with the given message if the
    // AppComponent returns null.
    return new NewPlayerPresenter(Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"), getSooumeStoryPlayer(), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), getNewPlayerDataProvider(), getFileManager(), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.firebaseAnalytics(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"));
  }

  @Override
  public void inject(NewPlayerController controller) {
    injectNewPlayerController(controller);
  }

  private NewPlayerController injectNewPlayerController(NewPlayerController instance) {
    // Every inject call builds a new presenter, with its own player and data provider, so
    // injecting the same controller twice replaces its presenter.
    NewPlayerController_MembersInjector.injectPresenter(instance, getNewPlayerPresenter());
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

    public NewPlayerComponent build() {
      // Throws IllegalStateException when appComponent(...) was never called. Passing null to
      // appComponent(...) already fails earlier, with NullPointerException.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerNewPlayerComponent(appComponent);
    }
  }
}
