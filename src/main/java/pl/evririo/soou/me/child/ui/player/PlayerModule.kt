/*
 * Dagger module that supplies PlayerPresenter wherever PlayerMVP.Presenter is injected.
 */
package pl.evririo.soou.me.child.ui.player

import dagger.Binds
import dagger.Module

@Module
interface PlayerModule {

    @Binds
    fun presenter(playerPresenter: PlayerPresenter): PlayerMVP.Presenter
}
