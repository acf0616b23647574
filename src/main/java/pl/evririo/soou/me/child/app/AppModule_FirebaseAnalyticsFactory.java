/*
 * Supplies FirebaseAnalytics by passing a Context to AppModule.firebaseAnalytics. The static
 * firebaseAnalytics helper holds both the call and its null check; get() only fetches the Context
 * from its provider and hands it over.
 */
package pl.evririo.soou.me.child.app;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final AppModule module;
  /**
   * Resolved on each get() and not at construction, so the factory can be built before any Context
   * is available.
   */
  private final Provider<Context> contextProvider;

  public AppModule_FirebaseAnalyticsFactory(AppModule module, Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {    
    return firebaseAnalytics(module, contextProvider.get());
  }

  public static AppModule_FirebaseAnalyticsFactory create(AppModule module, Provider<Context> contextProvider) {
      return new AppModule_FirebaseAnalyticsFactory(module, contextProvider);
  }

  public static FirebaseAnalytics firebaseAnalytics(AppModule instance, Context context) {
    return Preconditions.checkNotNull(instance.firebaseAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
