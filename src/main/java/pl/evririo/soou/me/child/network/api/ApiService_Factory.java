/*
 * Builds ApiService objects through their constructor, with no module involved, from four
 * dependencies that each come from their own provider. get() resolves the providers and forwards
 * them to newInstance, the single place that calls the constructor, so both paths build identical
 * objects. Unlike the module factories, this factory applies no null check to the result, since a
 * constructor cannot return null.
 */
package pl.evririo.soou.me.child.network.api;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.OAuth2TokenStorage;
import pl.evririo.soou.me.child.network.DefaultErrorMessages;

public final class ApiService_Factory implements Factory<ApiService> {
  private final Provider<Api> apiProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider;

  private final Provider<DefaultErrorMessages> defaultErrorMessagesProvider;

  public ApiService_Factory(
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider,
      Provider<DefaultErrorMessages> defaultErrorMessagesProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.oAuth2TokenStorageProvider = oAuth2TokenStorageProvider;
    this.defaultErrorMessagesProvider = defaultErrorMessagesProvider;
  }

  @Override
  public ApiService get() {
    // Providers are resolved in parameter order, api first and error messages last; any provider
    // that throws stops construction before the constructor runs.
    return newInstance(
        apiProvider.get(),
        gsonProvider.get(),
        oAuth2TokenStorageProvider.get(),
        defaultErrorMessagesProvider.get());
  }

  public static ApiService_Factory create(
      Provider<Api> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<OAuth2TokenStorage> oAuth2TokenStorageProvider,
      Provider<DefaultErrorMessages> defaultErrorMessagesProvider) {
    return new ApiService_Factory(
        apiProvider, gsonProvider, oAuth2TokenStorageProvider, defaultErrorMessagesProvider);
  }

  public static ApiService newInstance(
      Api api,
      Gson gson,
      OAuth2TokenStorage oAuth2TokenStorage,
      DefaultErrorMessages defaultErrorMessages) {
    return new ApiService(api, gson, oAuth2TokenStorage, defaultErrorMessages);
  }
}
