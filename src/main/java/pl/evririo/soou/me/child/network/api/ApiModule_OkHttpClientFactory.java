/*
 * Supplies OkHttpClient instances for the api package by passing an OAuth2TokenStorage and a
 * Context, each taken fresh from its provider, to ApiModule.okHttpClient. The static okHttpClient
 * method holds the null check, so get() and any direct caller share the same rule.
 */
package pl.evririo.soou.me.child.network.api;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import pl.evririo.soou.me.child.app.OAuth2TokenStorage;

public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OAuth2TokenStorage> storageProvider;

  private final Provider<Context> contextProvider;

  public ApiModule_OkHttpClientFactory(
      ApiModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Storage is fetched before context, since Java evaluates arguments left to right; each get()
    // repeats both fetches and the module call.
    return okHttpClient(module, storageProvider.get(), contextProvider.get());
  }

  public static ApiModule_OkHttpClientFactory create(
      ApiModule module,
      Provider<OAuth2TokenStorage> storageProvider,
      Provider<Context> contextProvider) {
    return new ApiModule_OkHttpClientFactory(module, storageProvider, contextProvider);
  }

  public static OkHttpClient okHttpClient(
      ApiModule instance, OAuth2TokenStorage storage, Context context) {
    return Preconditions.checkNotNull(
        instance.okHttpClient(storage, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
