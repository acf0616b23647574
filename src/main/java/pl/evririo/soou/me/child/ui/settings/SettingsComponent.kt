/*
 * Dagger component for the settings screen, scoped per activity, which draws on AppComponent and
 * SettingsModule to inject SettingsController.
 */
package pl.evririo.soou.me.child.ui.settings

import dagger.Component

import pl.evririo.soou.me.child.app.AppComponent
import pl.evririo.soou.me.child.lib.di.PerActivity

  @PerActivity
  @Component(dependencies = [AppComponent::class], modules = [SettingsModule::class])
  interface SettingsComponent {
    fun inject(settingsController: SettingsController)
  }
