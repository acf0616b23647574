/*
 * Supplies the preferences mode from AppModule.preferencesMode(); get() returns it boxed as
 * Integer.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;

public final class AppModule_PreferencesModeFactory implements Factory<Integer> {
  private final AppModule module;

  public AppModule_PreferencesModeFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public Integer get() {    
    return preferencesMode(module);
  }

  public static AppModule_PreferencesModeFactory create(AppModule module) {
      return new AppModule_PreferencesModeFactory(module);
  }

  /**
   * Returns a primitive int, so no null check is done, unlike the other factories here.
   */
  public static int preferencesMode(AppModule instance) {
    return instance.preferencesMode();
  }
}
