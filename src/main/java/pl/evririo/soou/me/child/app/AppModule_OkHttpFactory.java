/*
 * Supplies the OkHttpClient from AppModule.okHttp(). Each get() asks the module again, so whether
 * callers share one client depends on that method or on scoping outside this factory.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_OkHttpFactory implements Factory<OkHttpClient> {
  private final AppModule module;

  public AppModule_OkHttpFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public OkHttpClient get() {    
    return okHttp(module);
  }

  public static AppModule_OkHttpFactory create(AppModule module) {
      return new AppModule_OkHttpFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static OkHttpClient okHttp(AppModule instance) {
    return Preconditions.checkNotNull(instance.okHttp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
