/*
 * Produces PreviewPresenter objects from app preferences for Dagger. get() reads the preferences
 * provider and builds a new presenter each time, while newInstance does the same with a value the
 * caller already holds.
 */
package pl.evririo.soou.me.child.ui.nanny.preview;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;

public final class PreviewPresenter_Factory implements Factory<PreviewPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  public PreviewPresenter_Factory(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreviewPresenter get() {
    return newInstance(preferencesProvider.get());
  }

  public static PreviewPresenter_Factory create(Provider<AppPreferences> preferencesProvider) {
    return new PreviewPresenter_Factory(preferencesProvider);
  }

  public static PreviewPresenter newInstance(AppPreferences preferences) {
    return new PreviewPresenter(preferences);
  }
}
