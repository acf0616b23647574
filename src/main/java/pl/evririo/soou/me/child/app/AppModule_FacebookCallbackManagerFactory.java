/*
 * Supplies a CallbackManager from AppModule.facebookCallbackManager(). Each get() calls the module
 * method again, so whether callers share one manager depends on that method or on any scoping
 * around this factory.
 */
package pl.evririo.soou.me.child.app;

import com.facebook.CallbackManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_FacebookCallbackManagerFactory implements Factory<CallbackManager> {
  private final AppModule module;

  public AppModule_FacebookCallbackManagerFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public CallbackManager get() {    
    return facebookCallbackManager(module);
  }

  public static AppModule_FacebookCallbackManagerFactory create(AppModule module) {
      return new AppModule_FacebookCallbackManagerFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static CallbackManager facebookCallbackManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.facebookCallbackManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
