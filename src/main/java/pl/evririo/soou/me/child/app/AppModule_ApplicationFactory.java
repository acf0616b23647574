/*
 * Supplies the App by routing each get() through the static application helper, which calls
 * AppModule.application() and rejects a null result.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ApplicationFactory implements Factory<App> {
  private final AppModule module;

  public AppModule_ApplicationFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public App get() {    
    return application(module);
  }

  public static AppModule_ApplicationFactory create(AppModule module) {
      return new AppModule_ApplicationFactory(module);
  }

  /**
   * A null from the module method becomes a NullPointerException carrying the message below, so no
   * caller receives null.
   */
  public static App application(AppModule instance) {
    return Preconditions.checkNotNull(instance.application(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
