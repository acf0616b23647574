/*
 * Wraps the MainModuleBinds interface, so including MainModule brings in the binding of
 * MainPresenter to MainMVP.Presenter.
 */
package pl.evririo.soou.me.child.ui.main

import dagger.Binds
import dagger.Module

@Module(includes = [MainModule.MainModuleBinds::class])
class MainModule {

    @Module
    interface MainModuleBinds {
        @Binds
        fun presenter(presenter: MainPresenter): MainMVP.Presenter
    }
}
