/*
 * Supplies the Gson from AppModule.gson(). AppModule_PreferencesFactory takes a Gson of this type
 * when it builds AppPreferences.
 */
package pl.evririo.soou.me.child.app;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GsonFactory implements Factory<Gson> {
  private final AppModule module;

  public AppModule_GsonFactory(AppModule module) {  
    this.module = module;
  }

  @Override
  public Gson get() {    
    return gson(module);
  }

  public static AppModule_GsonFactory create(AppModule module) {
      return new AppModule_GsonFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static Gson gson(AppModule instance) {
    return Preconditions.checkNotNull(instance.gson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
