/*
 * Declares the contract between the new player screen and its presenter. View exposes the ids and
 * player type it was opened with, plus the UI updates the presenter drives: progress, chapter
 * lists, playback state, images and dialogs. Presenter takes playback and seek actions from the
 * view and gets its view through LifecyclePresenter.
 */
package pl.evririo.soou.me.child.ui.newplayer

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.ui.tracklullably.LullabySettings

interface NewPlayerMVP {
    interface View {
        fun getProvidedPlayerType(): NewPlayerType
        fun getProvidedBookOrRecordId(): Long
        fun getProvidedBookId(): Long?
        fun getProvidedRecordId(): Long?
        fun getProvidedReaderId(): Long?

        fun showProgress()
        fun hideProgress()

        /**
         * Same argument shape as DataProviderCallback.updateDownloadProgress.
         */
        fun updateDownloadProgress(count: Int, size: Int)

        /**
         * Enables or disables the next and previous chapter buttons independently.
         */
        fun setChapterButtonsActive(isNextActive: Boolean, isPreviousActive: Boolean)
        /**
         * Chapter items for a book, while inflateRecords takes the items for a recording.
         */
        fun inflateChapters(items: List<NewChapterItem>)
        fun inflateRecords(items: List<NewChapterItem>)
        fun setPlayerProgress(chapterIndex: Int, currentPosition: Long, duration: Long)
        fun onIllustrationChanged(imageUrl: String)
        fun setChapterNumber(chapter: Int)
        fun setPlayerState(isPlaying: Boolean)
        fun showFreeTimeExceededDialog()
        fun onError(message: String)
        fun onChildDataFetched(childImage: String)
        fun onReaderImageFetchSuccess(readerImage: String)
        fun showAcknowledgementDialog()
        fun disableNextButton()
        fun toggleAcknowledgementDialogEnabled(enabled: Boolean)
        fun openLullablyController(lullabySettings: LullabySettings)
    }

    interface Presenter : LifecyclePresenter<View> {
        fun previousChapter()
        fun nextChapter()
        fun play()
        fun pause()
        fun fetchChildImage()
        fun fetchReaderImage(readerId: Long?)
        fun isPlaying(): Boolean
        fun releasePlayer()
        fun changeChapter(index: Int)
        fun changePosition(position: Long)
        /**
         * Paired with onSeekBarStopTrackingTouch to bracket a drag on the seek bar.
         */
        fun onSeekBarStartTrackingTouch(position: Long)
        fun onSeekBarStopTrackingTouch(position: Long)

        fun sendAcknowledgement(file: String)
        fun onAcknowledgementClick()
        fun rewindIfNotPremium()
    }
}
