/*
 * Supplies the OkHttpClient for the auth package by passing token storage, an ApiService and a
 * TokenExpiredEventBus to AuthModule.okHttpClient. ApiService is the type that ApiService_Factory
 * builds from an Api, Gson, token storage and error messages, so creating this client can pull in
 * the api package's chain as well. Each get() fetches all three dependencies anew and applies the
 * same null rule as the other module factories.
 */
package pl.evririo.soou.me.child.network.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.evririo.soou.me.child.app.OAuth2TokenStorage;
import pl.evririo.soou.me.child.app.TokenExpiredEventBus;
import pl.evririo.soou.me.child.network.api.ApiService;

public final class AuthModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AuthModule module;

  private final Provider<OAuth2TokenStorage> storageProvider;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider;

  public AuthModule_OkHttpClientFactory(
      AuthModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.tokenExpiredEventBusProvider = tokenExpiredEventBusProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments resolve left to right: storage, then the ApiService, then the event bus; a failure
    // while resolving the ApiService leaves the bus provider untouched.
    return okHttpClient(
        module, storageProvider.get(), apiServiceProvider.get(), tokenExpiredEventBusProvider.get());
  }

  public static AuthModule_OkHttpClientFactory create(
      AuthModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<TokenExpiredEventBus> tokenExpiredEventBusProvider) {
    return new AuthModule_OkHttpClientFactory(
        module, storageProvider, apiServiceProvider, tokenExpiredEventBusProvider);
  }

  public static OkHttpClient okHttpClient(
      AuthModule instance,
      OAuth2TokenStorage storage,
      ApiService apiService,
      TokenExpiredEventBus tokenExpiredEventBus) {
    return Preconditions.checkNotNull(
        instance.okHttpClient(storage, apiService, tokenExpiredEventBus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
