/*
 * Dagger module that binds SooumeStoryPlayer and NewPlayerPresenter to their interfaces.
 */
package pl.evririo.soou.me.child.ui.newplayer

import dagger.Binds
import dagger.Module

@Module
interface NewPlayerModule {
    @Binds fun player(sooumePlayer: SooumeStoryPlayer): StoryPlayer
    @Binds fun presenter(newPlayerPresenter: NewPlayerPresenter): NewPlayerMVP.Presenter
}
