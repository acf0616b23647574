/*
 * Injects a LoginController with a new LoginPresenter and with the AppComponent's CallbackManager.
 * The presenter is assembled from five AppComponent values: ApiService, AuthService, language
 * code, AppPreferences and Database. Callers get a Builder, set a non-null AppComponent, then call
 * build, which throws IllegalStateException without it. Each inject call makes a new presenter.
 */
package pl.evririo.soou.me.child.ui.login;

import dagger.internal.Preconditions;

import pl.evririo.soou.me.child.app.AppComponent;

public final class DaggerLoginComponent implements LoginComponent {
    private final AppComponent appComponent;

    private DaggerLoginComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new DaggerLoginComponent.Builder();
    }

    private LoginPresenter getLoginPresenter() {
        // Arguments are fetched in constructor order. If any accessor returns null, a
        // NullPointerException stops construction before the later accessors are called.
        return new LoginPresenter(Preconditions.checkNotNull(appComponent.apiService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.authService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.languageCode(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.preferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.database(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public void inject(LoginController loginController) {
        injectLoginController(loginController);
    }

    private LoginController injectLoginController(LoginController instance) {
        LoginController_MembersInjector.injectPresenter(instance, getLoginPresenter());
        // The presenter is set before the callback manager. A null callback manager throws after
        // the presenter has already been assigned.
        LoginController_MembersInjector.injectCallbackManager(instance, Preconditions.checkNotNull(appComponent.facebookCallbackManager(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public DaggerLoginComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public LoginComponent build() {
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLoginComponent(appComponent);
        }
    }
}
