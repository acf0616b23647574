/*
 * Supplies Auth objects by taking a Retrofit from its provider and passing it to AuthModule.auth,
 * failing with a NullPointerException if the module returns null. Nothing is cached, so each get()
 * fetches a Retrofit and calls the module again.
 */
package pl.evririo.soou.me.child.network.auth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AuthModule_AuthFactory implements Factory<Auth> {
  private final AuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AuthModule_AuthFactory(AuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Auth get() {
    return auth(module, retrofitProvider.get());
  }

  public static AuthModule_AuthFactory create(AuthModule module, Provider<Retrofit> retrofitProvider) {
    return new AuthModule_AuthFactory(module, retrofitProvider);
  }

  public static Auth auth(AuthModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.auth(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
