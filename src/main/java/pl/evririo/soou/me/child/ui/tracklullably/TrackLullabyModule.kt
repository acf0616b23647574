/*
 * Binds TrackLullabyPresenter as the Presenter injected into the controller.
 */
package pl.evririo.soou.me.child.ui.tracklullably

import dagger.Binds
import dagger.Module

@Module
interface TrackLullabyModule {
    @Binds fun presenter(trackLullabyPresenter: TrackLullabyPresenter): TrackLullabyMVP.Presenter
}
