/*
 * Supplies the auth package's Retrofit by handing an OkHttpClient, a Gson and an endpoint string
 * to AuthModule.retrofit$app_prodRelease. It mirrors the api package's Retrofit factory but is
 * tied to AuthModule, so the two Retrofit objects come from separate module methods and separate
 * providers.
 */
package pl.evririo.soou.me.child.network.auth;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AuthModule_Retrofit$app_prodReleaseFactory implements Factory<Retrofit> {
  private final AuthModule module;

  /**
   * The binding supplied at construction decides which OkHttpClient arrives here; the class only
   * forwards it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> endpointProvider;

  public AuthModule_Retrofit$app_prodReleaseFactory(
      AuthModule module,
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

  public static AuthModule_Retrofit$app_prodReleaseFactory create(
      AuthModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider,
      Provider<String> endpointProvider) {
    return new AuthModule_Retrofit$app_prodReleaseFactory(
        module, okHttpClientProvider, gsonProvider, endpointProvider);
  }

  public static Retrofit retrofit$app_prodRelease(
      AuthModule instance, OkHttpClient okHttpClient, Gson gson, String endpoint) {
    // The module's result is checked for null here, so a null becomes a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.retrofit$app_prodRelease(okHttpClient, gson, endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
