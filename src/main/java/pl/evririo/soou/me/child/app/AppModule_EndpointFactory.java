/*
 * Supplies the endpoint String from AppModule.endpoint() on each get(). Several factories in this
 * package supply plain Strings, so callers cannot tell them apart by type alone.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_EndpointFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_EndpointFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public String get() {    
    return endpoint(module);
  }

  public static AppModule_EndpointFactory create(AppModule module) {
      return new AppModule_EndpointFactory(module);
  }

  /**
   * A null endpoint is rejected with a NullPointerException.
   */
  public static String endpoint(AppModule instance) {
    return Preconditions.checkNotNull(instance.endpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
