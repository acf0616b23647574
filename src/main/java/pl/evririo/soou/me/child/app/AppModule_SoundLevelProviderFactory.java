/*
 * Supplies a SoundLevelProvider from AppModule.soundLevelProvider(). That method takes no
 * arguments, so the factory holds only the module.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_SoundLevelProviderFactory implements Factory<SoundLevelProvider> {
  private final AppModule module;

  public AppModule_SoundLevelProviderFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public SoundLevelProvider get() {    
    return soundLevelProvider(module);
  }

  public static AppModule_SoundLevelProviderFactory create(AppModule module) {
      return new AppModule_SoundLevelProviderFactory(module);
  }

  /**
   * A null result throws NullPointerException with the message below instead of reaching the
   * caller.
   */
  public static SoundLevelProvider soundLevelProvider(AppModule instance) {
    return Preconditions.checkNotNull(instance.soundLevelProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
