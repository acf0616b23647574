/*
 * Sets a SettingsController's presenter field in one of two ways. Either injectMembers takes the
 * presenter from a stored Provider, or the static injectPresenter takes it directly, which is how
 * DaggerSettingsComponent calls it.
 */
package pl.evririo.soou.me.child.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsController_MembersInjector implements MembersInjector<SettingsController> {
  private final Provider<SettingsMVP.Presenter> presenterProvider;

  public SettingsController_MembersInjector(Provider<SettingsMVP.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsController> create(Provider<SettingsMVP.Presenter> presenterProvider) {
    return new SettingsController_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsController instance) {
    // Each injection asks the provider again, so whether controllers share a presenter depends on
    // that provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsController instance, SettingsMVP.Presenter presenter) {
    instance.presenter = presenter;
  }
}
