/*
 * Binds ChildListPresenter wherever ChildListMVP.Presenter is injected.
 */
package pl.evririo.soou.me.child.ui.childlist

import dagger.Binds
import dagger.Module

@Module
interface ChildListModule {

    @Binds
    fun presenter(presenter: ChildListPresenter): ChildListMVP.Presenter

}
