/*
 * Dagger module binding NannyPresenter as the NannyMVP.Presenter implementation.
 */
package pl.evririo.soou.me.child.ui.nanny

import dagger.Binds
import dagger.Module

@Module
interface NannyModule {
    @Binds
    fun presenter(nannyPresenter: NannyPresenter): NannyMVP.Presenter
}
