/*
 * Binds the concrete presenter to the contract type for Dagger injection.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import dagger.Binds
import dagger.Module

@Module
interface LectorListModule {
    @Binds fun presenter(presenter: LectorListPresenter): LectorListMVP.Presenter
}
