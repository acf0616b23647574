/*
 * Supplies an AudioManager that AppModule builds from a Context. Each get() takes a Context from
 * its provider and passes it, with the module, to the static audioManager helper, which does the
 * call and the null check.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;
import android.media.AudioManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_AudioManagerFactory implements Factory<AudioManager> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_AudioManagerFactory(AppModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioManager get() {    
    return audioManager(module, contextProvider.get());
  }

  public static AppModule_AudioManagerFactory create(AppModule module, Provider<Context> contextProvider) {
      return new AppModule_AudioManagerFactory(module, contextProvider);
  }

  /**
   * Callers that already hold a module and a Context can use this directly; a null from the module
   * throws NullPointerException with the message below.
   */
  public static AudioManager audioManager(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.audioManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
