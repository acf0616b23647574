/*
 * Dagger module that supplies RecordingsPresenter wherever RecordingsMVP.Presenter is injected.
 */
package pl.evririo.soou.me.child.ui.recordings

import dagger.Binds
import dagger.Module

@Module
interface RecordingsModule {

    @Binds
    fun presenter(recordingsPresenter: RecordingsPresenter): RecordingsMVP.Presenter
}
