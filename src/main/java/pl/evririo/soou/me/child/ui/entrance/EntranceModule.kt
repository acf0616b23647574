/*
 * Binds EntrancePresenter as the presenter the entrance component injects.
 */
package pl.evririo.soou.me.child.ui.entrance

import dagger.Binds
import dagger.Module

@Module
interface EntranceModule {

    @Binds
    fun presenter(presenter: EntrancePresenter): EntranceMVP.Presenter
}
