/*
 * Supplies Retrofit instances by combining an OkHttpClient, a Gson and an endpoint string through
 * ApiModule.retrofit$app_prodRelease. The factory stores only providers and the module, so every
 * get() asks each provider again and calls the module method anew.
 */
package pl.evririo.soou.me.child.network.api;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_Retrofit$app_prodReleaseFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * The endpoint comes from a plain String provider, so the base address is whatever that binding
   * returns; the factory adds no checks on it.
   */
  private final Provider<String> endpointProvider;

  public ApiModule_Retrofit$app_prodReleaseFactory(
      ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> endpointProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public Retrofit get() {
    return retrofit$app_prodRelease(
        module, okHttpClientProvider.get(), gsonProvider.get(), endpointProvider.get());
  }

  public static ApiModule_Retrofit$app_prodReleaseFactory create(
      ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> endpointProvider) {
    return new ApiModule_Retrofit$app_prodReleaseFactory(
        module, okHttpClientProvider, gsonProvider, endpointProvider);
  }

  public static Retrofit retrofit$app_prodRelease(
      ApiModule instance, OkHttpClient okHttpClient, Gson gson, String endpoint) {
    // A null Retrofit from the module becomes a NullPointerException carrying this message rather
    // than reaching the caller.
    return Preconditions.checkNotNull(
        instance.retrofit$app_prodRelease(okHttpClient, gson, endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
