/*
 * Supplies the String from AppModule.preferencesCode(). AppModule_InternalPreferencesFactory
 * accepts a String of this kind as its preferencesCode argument.
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_PreferencesCodeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_PreferencesCodeFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public String get() {    
    return preferencesCode(module);
  }

  public static AppModule_PreferencesCodeFactory create(AppModule module) {
      return new AppModule_PreferencesCodeFactory(module);
  }

  /**
   * A null code throws NullPointerException with the message below.
   */
  public static String preferencesCode(AppModule instance) {
    return Preconditions.checkNotNull(instance.preferencesCode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
