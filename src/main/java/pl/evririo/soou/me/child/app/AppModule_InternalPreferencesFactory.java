/*
 * Supplies a SharedPreferences that AppModule.internalPreferences opens from a Context, a String
 * code and an integer mode. The code and mode providers have the same types as the values produced
 * by AppModule_PreferencesCodeFactory and AppModule_PreferencesModeFactory. get() resolves the
 * Context, then the code, then the mode, and forwards them to the static helper, which rejects a
 * null result.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_InternalPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;
  private final Provider<Context> contextProvider;
  private final Provider<String> preferencesCodeProvider;
  /**
   * Holds a boxed Integer. In get() its value is unboxed into the int parameter of
   * internalPreferences, so a null from this provider would throw NullPointerException before the
   * module is called.
   */
  private final Provider<Integer> preferencesModeProvider;

  public AppModule_InternalPreferencesFactory(AppModule module, Provider<Context> contextProvider, Provider<String> preferencesCodeProvider, Provider<Integer> preferencesModeProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesCodeProvider = preferencesCodeProvider;
    this.preferencesModeProvider = preferencesModeProvider;
  }

  @Override
  public SharedPreferences get() {    
    return internalPreferences(module, contextProvider.get(), preferencesCodeProvider.get(), preferencesModeProvider.get());
  }

  public static AppModule_InternalPreferencesFactory create(AppModule module, Provider<Context> contextProvider, Provider<String> preferencesCodeProvider, Provider<Integer> preferencesModeProvider) {
      return new AppModule_InternalPreferencesFactory(module, contextProvider, preferencesCodeProvider, preferencesModeProvider);
  }

  public static SharedPreferences internalPreferences(AppModule instance, Context context, String preferencesCode, int preferencesMode) {
    return Preconditions.checkNotNull(instance.internalPreferences(context, preferencesCode, preferencesMode), "Cannot return null from a non-@Nullable @Provides method");
  }
}
