/*
 * Supplies the web socket endpoint String from AppModule.wsEndpoint(). It is kept separate from
 * the endpoint factory, although both produce a String.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_WsEndpointFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_WsEndpointFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public String get() {    
    return wsEndpoint(module);
  }

  public static AppModule_WsEndpointFactory create(AppModule module) {
      return new AppModule_WsEndpointFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static String wsEndpoint(AppModule instance) {
    return Preconditions.checkNotNull(instance.wsEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
