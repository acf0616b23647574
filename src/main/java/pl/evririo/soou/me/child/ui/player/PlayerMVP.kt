/*
 * Defines the contract between the player screen and its presenter for a book or a recording. Each
 * item is named by an id together with a PlayerType. The view asks the presenter for the duration,
 * the chapters and the chapter audio, and the presenter answers through the View callbacks. The
 * presenter also saves downloaded audio and chapters, acknowledges a download path and updates
 * reading progress. The view shows or hides progress and starts downloads.
 */
package pl.evririo.soou.me.child.ui.player

import pl.evririo.soou.me.child.database.entities.Audio
import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations

interface PlayerMVP {

    interface Presenter : LifecyclePresenter<View> {

        val selectedReader: Reader?
        val selectedChild: Child
        val isDemo: Boolean

        fun getBookOrRecordingDuration(id: Long, playerType: PlayerType)
        fun getChapters(playerType: PlayerType, id: Long)
        /**
         * This takes the chapter list as input, so callers must already hold the chapters before
         * they ask for their audio.
         */
        fun getChaptersAudio(playerType: PlayerType, id: Long, chapters: List<Chapter>)

        fun saveDownloadedData(
            audios: List<Audio>,
            chapters: List<Chapter>,
            playerType: PlayerType,
            id: Long
        )

        fun sendAcknowledgement(downloadPath: String, playerType: PlayerType, id: Long)

        fun updateProgresses(readProgresses: List<ReadingProgress>, playerType: PlayerType)
    }

    interface View {

        fun hideProgress()
        fun showProgress()

        fun initBookOrRecordingDurationAndTitle(duration: Long, title: String)
        fun initChapters(chaptersWithIllustrations: ChaptersAndIllustrations, recordingCover: String?)
        fun log(selectedChildId: Int, id: Int, readerId: Int, playerType: PlayerType)
        fun initChaptersAudio(paths: List<String>, progressList: List<ReadingProgress>, cover: String?)
        fun download(
            paths: List<Triple<Long, String, String>>,
            id: Long,
            chapters: List<Chapter>
        )
    }
}
