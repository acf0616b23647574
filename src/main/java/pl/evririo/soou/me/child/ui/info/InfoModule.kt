/*
 * Binds InfoPresenter as the InfoMVP.Presenter implementation for this component.
 */
package pl.evririo.soou.me.child.ui.info

import dagger.Binds
import dagger.Module

@Module
interface InfoModule {
    @Binds
    fun presenter(presenter: InfoPresenter): InfoMVP.Presenter
}
