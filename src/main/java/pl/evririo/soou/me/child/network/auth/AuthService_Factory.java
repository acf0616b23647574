/*
 * Builds AuthService objects by calling the constructor directly with an Auth, a Gson, an
 * OAuth2TokenStorage and DefaultErrorMessages. get() resolves each provider and delegates to
 * newInstance, while create only wraps the constructor. The same four providers are therefore
 * stored and reused across calls, while the values they return are fetched per call. The result is
 * not null-checked, because a constructor call cannot yield null.
 */
package pl.evririo.soou.me.child.network.auth;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.OAuth2TokenStorage;
import pl.evririo.soou.me.child.network.DefaultErrorMessages;

public final class AuthService_Factory implements Factory<AuthService> {
  private final Provider<Auth> authProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider;

  private final Provider<DefaultErrorMessages> defaultErrorMessagesProvider;

  public AuthService_Factory(
      Provider<Auth> authProvider,
      Provider<Gson> gsonProvider,
      Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider,
      Provider<DefaultErrorMessages> defaultErrorMessagesProvider) {
    this.authProvider = authProvider;
    this.gsonProvider = gsonProvider;
    this.oAuth2TokenStorageProvider = oAuth2TokenStorageProvider;
    this.defaultErrorMessagesProvider = defaultErrorMessagesProvider;
  }

  @Override
  public AuthService get() {
    return newInstance(
        authProvider.get(),
        gsonProvider.get(),
        oAuth2TokenStorageProvider.get(),
        defaultErrorMessagesProvider.get());
  }

  public static AuthService_Factory create(
      Provider<Auth> authProvider,
      Provider<Gson> gsonProvider,
      Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider,
      Provider<DefaultErrorMessages> defaultErrorMessagesProvider) {
    return new AuthService_Factory(
        authProvider, gsonProvider, oAuth2TokenStorageProvider, defaultErrorMessagesProvider);
  }

  /**
   * newInstance is static and needs no factory, so a caller that already holds the four values can
   * build an AuthService without providers.
   */
  public static AuthService newInstance(
      Auth auth,
      Gson gson,
      OAuth2TokenStorage oAuth2TokenStorage,
      DefaultErrorMessages defaultErrorMessages) {
    return new AuthService(auth, gson, oAuth2TokenStorage, defaultErrorMessages);
  }
}
