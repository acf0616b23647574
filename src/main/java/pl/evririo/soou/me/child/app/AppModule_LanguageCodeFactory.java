/*
 * Supplies the language code String, calling AppModule.languageCode() again on every get().
 */
package pl.evririo.soou.me.child.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_LanguageCodeFactory implements Factory<String> {
  private final AppModule module;

  public AppModule_LanguageCodeFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public String get() {    
    return languageCode(module);
  }

  public static AppModule_LanguageCodeFactory create(AppModule module) {
      return new AppModule_LanguageCodeFactory(module);
  }

  /**
   * Null is rejected with a NullPointerException, so the module has to return a non-null String
   * even when no language is set.
   */
  public static String languageCode(AppModule instance) {
    return Preconditions.checkNotNull(instance.languageCode(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
