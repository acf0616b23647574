/*
 * Binds SettingsPresenter as the implementation Dagger supplies wherever SettingsMVP.Presenter is
 * injected.
 */
package pl.evririo.soou.me.child.ui.settings

import dagger.Binds
import dagger.Module

@Module
interface SettingsModule {

    @Binds
    fun presenter(presenter: SettingsPresenter): SettingsMVP.Presenter

}
