/*
 * Supplies Api objects on request: get() pulls a Retrofit from the injected provider and hands it,
 * with the stored ApiModule, to the module's api method, rejecting a null result. create and the
 * constructor only store their arguments, and no value is cached between calls.
 */
package pl.evririo.soou.me.child.network.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ApiFactory implements Factory<Api> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Api get() {
    return api(module, retrofitProvider.get());
  }

  public static ApiModule_ApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ApiFactory(module, retrofitProvider);
  }

  public static Api api(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.api(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
