/*
 * Supplies DefaultErrorMessages by passing AppModule and a Context to the module's
 * defaultErrorMessages method. The Context is taken from its provider on each get(), so whether
 * the same Context is reused depends on that provider. The constructor only stores its arguments,
 * and create is a static entry point that does the same.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pl.evririo.soou.me.child.network.DefaultErrorMessages;

public final class AppModule_DefaultErrorMessagesFactory implements Factory<DefaultErrorMessages> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public AppModule_DefaultErrorMessagesFactory(AppModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DefaultErrorMessages get() {    
    return defaultErrorMessages(module, contextProvider.get());
  }

  public static AppModule_DefaultErrorMessagesFactory create(AppModule module, Provider<Context> contextProvider) {
      return new AppModule_DefaultErrorMessagesFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static DefaultErrorMessages defaultErrorMessages(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.defaultErrorMessages(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
