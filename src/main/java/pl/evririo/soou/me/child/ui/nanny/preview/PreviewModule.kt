/*
 * Binds PreviewPresenter as the PreviewMVP.Presenter that PreviewComponent injects.
 */
package pl.evririo.soou.me.child.ui.nanny.preview

import dagger.Binds
import dagger.Module

@Module
interface PreviewModule {
    @Binds
    fun presenter(presenter: PreviewPresenter): PreviewMVP.Presenter
}
