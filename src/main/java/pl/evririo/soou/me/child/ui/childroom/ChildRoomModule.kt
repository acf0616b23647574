/*
 * Binds ChildRoomPresenter wherever ChildRoomMVP.Presenter is injected.
 */
package pl.evririo.soou.me.child.ui.childroom

import dagger.Binds
import dagger.Module

@Module
interface ChildRoomModule {

    @Binds
    fun presenter(presenter: ChildRoomPresenter): ChildRoomMVP.Presenter

}
