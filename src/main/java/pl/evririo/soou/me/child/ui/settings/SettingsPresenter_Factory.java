/*
 * Creates SettingsPresenter objects from AppPreferences. get takes preferences from the provider
 * on every call and builds a new presenter, while newInstance builds one from preferences the
 * caller already has. create only wraps the provider, so nothing is fetched until get is called.
 */
package pl.evririo.soou.me.child.ui.settings;

import dagger.internal.Factory;

import javax.inject.Provider;

import pl.evririo.soou.me.child.app.AppPreferences;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<AppPreferences> preferencesProvider;

  public SettingsPresenter_Factory(Provider<AppPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SettingsPresenter get() {
    return newInstance(preferencesProvider.get());
  }

  public static SettingsPresenter_Factory create(Provider<AppPreferences> preferencesProvider) {
    return new SettingsPresenter_Factory(preferencesProvider);
  }

  public static SettingsPresenter newInstance(AppPreferences preferences) {
    return new SettingsPresenter(preferences);
  }
}
