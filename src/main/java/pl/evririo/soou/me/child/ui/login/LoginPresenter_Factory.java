/*
 * Produces LoginPresenter objects from five dependencies: an ApiService, an AuthService, a
 * language-code string, AppPreferences and a Database. get draws one value from each of the five
 * stored providers on every call, while newInstance takes the values directly. Both pass them to
 * the constructor in the same fixed order. create is a static alternative to the public
 * constructor.
 */
package pl.evririo.soou.me.child.ui.login;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;
import pl.evririo.soou.me.child.database.Database;
import pl.evririo.soou.me.child.network.api.ApiService;
import pl.evririo.soou.me.child.network.auth.AuthService;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AuthService> authServiceProvider;
    private final Provider<String> languageCodeProvider;
    private final Provider<AppPreferences> preferencesProvider;
    private final Provider<Database> databaseProvider;

    public LoginPresenter_Factory(Provider<ApiService> apiServiceProvider, Provider<AuthService> authServiceProvider, Provider<String> languageCodeProvider, Provider<AppPreferences> preferencesProvider, Provider<Database> databaseProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.authServiceProvider = authServiceProvider;
        this.languageCodeProvider = languageCodeProvider;
        this.preferencesProvider = preferencesProvider;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public LoginPresenter get() {
        // Providers are queried left to right in constructor order. If one throws, the later
        // providers are never called and no presenter is made.
        return new LoginPresenter(apiServiceProvider.get(), authServiceProvider.get(), languageCodeProvider.get(), preferencesProvider.get(), databaseProvider.get());
    }

    public static LoginPresenter_Factory create(Provider<ApiService> apiServiceProvider, Provider<AuthService> authServiceProvider, Provider<String> languageCodeProvider, Provider<AppPreferences> preferencesProvider, Provider<Database> databaseProvider) {
        return new LoginPresenter_Factory(apiServiceProvider, authServiceProvider, languageCodeProvider, preferencesProvider, databaseProvider);
    }

    /**
     * No provider is involved here, so the caller supplies and keeps each dependency.
     */
    public static LoginPresenter newInstance(ApiService apiService, AuthService authService, String languageCode, AppPreferences preferences, Database database) {
        return new LoginPresenter(apiService, authService, languageCode, preferences, database);
    }
}
