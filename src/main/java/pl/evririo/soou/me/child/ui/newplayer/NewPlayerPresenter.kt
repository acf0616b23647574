/*
 * Drives a story player screen for a book or a recording. On attach it asks NewPlayerDataProvider
 * for the item's chapters, builds StoryTracks that resume from the selected child's saved
 * progress, and hands them to StoryPlayer, registering itself as the player's callback. Player
 * callbacks then flow back here to update the view, save per-chapter progress and choose the
 * illustration. For a non-premium child on a recording, listening time is counted by a one-second
 * ticker and by forward seeks, and reaching two minutes resets playback to the start. It also
 * loads reader and child photos, sends acknowledgement files, logs analytics on release, and opens
 * lullaby settings when playback ends.
 */
package pl.evririo.soou.me.child.ui.newplayer

import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Observable
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.app.ChildBookPlayed
import pl.evririo.soou.me.child.app.ChildRecordingPlayed
import pl.evririo.soou.me.child.app.ChildSendBookAcknowledgements
import pl.evririo.soou.me.child.app.ChildSendRecordingAcknowledgements
import pl.evririo.soou.me.child.app.logEvent
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.dao.BookAndChapters
import pl.evririo.soou.me.child.database.dao.RecordingAndRecords
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.ui.tracklullably.LullabySettings
import timber.log.Timber

/**
 * Acts as the MVP presenter, the StoryPlayer callback and the data-provider callback at once, so
 * both the view and the player call into it.
 */
class NewPlayerPresenter @Inject constructor(
        private val database: Database,
        private val player: StoryPlayer,
        private val appPreferences: AppPreferences,
        private val newPlayerDataProvider: NewPlayerDataProvider,
        private val fileManager: FileManager,
        private val authService: AuthService,
        private val firebaseAnalytics: FirebaseAnalytics,
        private val preferences: AppPreferences
) : DefaultLifecyclePresenter<NewPlayerMVP.View>(), NewPlayerMVP.Presenter, StoryPlayer.PlayerCallback, NewPlayerDataProvider.DataProviderCallback {

    companion object {
        /**
         * Free listening limit, compared in milliseconds: 2 * 60 * 1000 = 120000 ms of listenTime.
         */
        const val FREE_TIME_SECONDS = 2 * 60
    }

    /**
     * Set only by BooksAndChaptersSubscriber, so it stays null on a recording screen.
     */
    private var book: BookAndChapters? = null
    /**
     * Set only by RecordingAndRecordsSubscriber, so it stays null on a book screen.
     */
    private var recording: RecordingAndRecords? = null
    /**
     * Shared by detach/attach and seek-bar dragging to remember whether playback should resume
     * afterwards.
     */
    private var wasPlaying: Boolean = false
    /**
     * Accumulated by the one-second ticker and by forward seeks, and cleared when the free limit
     * triggers.
     */
    private var listenTime: Long = 0 // in millis
    /**
     * Position where the current seek-bar drag started, the baseline for counting forward seeks.
     */
    private var lastSeekbarPosition: Long = 0
    private var lastIllustration: String? = null
    /**
     * Stays null unless the fetched settings are enabled and complete; onPlaybackEnded only acts
     * when it is set.
     */
    private var afterPlaybackEndedLullabySettings: LullabySettings? = null
    /**
     * Holds the ids of all chapters from the data source and is read by chapter index in
     * saveChapterProgress. Reading it before a subscriber's onSuccess throws
     * UninitializedPropertyAccessException.
     */
    lateinit private var chaptersIds: List<Long>

    /**
     * Read from preferences on every access, so a change of child in preferences shows up
     * immediately.
     */
    private val selectedChild: Child?
        get() = appPreferences.selectedChild

    override fun attachView(view: NewPlayerMVP.View) {
        super.attachView(view)

        // Starts loading the book or recording before the photo and settings fetches below.
        initializePlayer(view.getProvidedPlayerType(), view.getProvidedBookOrRecordId(), view.getProvidedReaderId())

        val providedReaderId = view.getProvidedReaderId()
        // A reader id of -1 means no reader and skips the photo fetch; a null id still passes here
        // and is then ignored by fetchReaderImage.
        if (providedReaderId != -1L) {
            fetchReaderImage(providedReaderId)
        }

        fetchChildImage()
        blockIfChildNonPremium()
        fetchLullablySettings()
    }

    /**
     * Resumes playback only if it was playing when the view last detached.
     */
    override fun onAttach() {
        getView().toggleAcknowledgementDialogEnabled(!isDemo())

        if (wasPlaying) {
            player.play()
        }
    }

    override fun onDetach() {
        super.onDetach()

        // The state has to be captured before pausing, otherwise it would always read as not
        // playing.
        wasPlaying = player.isPlaying
        player.pause()
    }

    private fun initializePlayer(playerType: NewPlayerType, bookOrRecordId: Long, readerId: Long?) {
        // The callback is set before requesting data so download progress reaches
        // updateDownloadProgress.
        newPlayerDataProvider.callback = this

        when (playerType) {
            NewPlayerType.BOOK -> {
                // The subscriber object gets all results, and its onSubscribe shows the progress
                // indicator.
                newPlayerDataProvider.getBookAndChapters(bookOrRecordId, getSelectedChildId(), readerId, isDemo())
                        .subscribe(BooksAndChaptersSubscriber())
            }

            NewPlayerType.RECORDING -> {
                newPlayerDataProvider.getRecordingAndRecords(bookOrRecordId, getSelectedChildId(), readerId, isDemo())
                        .subscribe(RecordingAndRecordsSubscriber())
            }
        }
    }

    private fun blockIfChildNonPremium() {
        if (!isSelectedChildPremium()) {
            getView().disableNextButton()

            // Ticks once a second on the main thread. Time is added only while the player is
            // initialized and playing, then the limit is checked. For example, after 120 playing
            // ticks listenTime is 120000 and playback resets.
            Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (player.isInitialized && player.isPlaying) {
                            listenTime += 1000
                        }

                        blockNonPremiumChild()
                    }
        }
    }

    /**
     * Resets to the first chapter at position 0, paused, with all progress cleared, then shows the
     * dialog. Both counters are zeroed so the next free window starts fresh.
     */
    private fun blockNonPremiumChild() {
        if (listenTime >= FREE_TIME_SECONDS * 1000) {
            player.changePosition(0)
            player.pause()
            player.restartAllProgresses()
            player.changeChapter(0)
            player.changePosition(0)
            getView().showFreeTimeExceededDialog()
            listenTime = 0
            lastSeekbarPosition = 0
        }
    }

    override fun updateDownloadProgress(progress: Int, size: Int) {
        getView().updateDownloadProgress(progress, size)
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun nextChapter() {
        player.nextChapter()
    }

    override fun previousChapter() {
        player.previousChapter()
    }

    /**
     * Chapter picks are ignored for a non-premium child on a recording.
     */
    override fun changeChapter(index: Int) {
        if (isSelectedChildPremium()) {
            player.changeChapter(index)
        }
    }

    override fun changePosition(position: Long) {
        player.changePosition(position)
    }

    /**
     * Pauses during the drag and records the start position so the release can measure how far the
     * user skipped.
     */
    override fun onSeekBarStartTrackingTouch(position: Long) {
        wasPlaying = player.isPlaying
        player.pause()
        lastSeekbarPosition = position
    }

    override fun onSeekBarStopTrackingTouch(position: Long) {
        player.changePosition(position)

        if (wasPlaying) {
            player.play()
        }

        // Only forward seeks count as listening. Dragging from 30000 to 90000 adds 60000 ms, while
        // dragging backwards adds nothing.
        if (position > lastSeekbarPosition) {
            listenTime += position - lastSeekbarPosition

            Log.d("TIME_", listenTime.toString())

            if (!isSelectedChildPremium()) {
                blockNonPremiumChild()
            }
        }
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying
    }

    /**
     * Runs on each position update from the player, so progress is saved and the illustration is
     * re-evaluated just as often.
     */
    override fun onPlaybackPositionChanged(chapterIndex: Int, currentPosition: Long, duration: Long) {
        getView().setPlayerProgress(chapterIndex, currentPosition, duration)
        // Next is enabled only before the last chapter and for premium listening; previous is
        // enabled after the first chapter.
        getView().setChapterButtonsActive(!player.isLastChapter() && isSelectedChildPremium(), chapterIndex > 0)

        saveChapterProgress(getSelectedChildId(), getView().getProvidedPlayerType(), getView().getProvidedBookOrRecordId(), chapterIndex, currentPosition)
        // The view shows chapter numbers starting at 1, while indexes start at 0.
        getView().setChapterNumber(chapterIndex + 1)

        // ILLUSTRATION
        val illustration = findCurrentIllustration(chapterIndex, currentPosition)

        // Only non-null illustrations are passed to the view.
        if (illustration != null && lastIllustration != illustration) {
            getView().onIllustrationChanged(illustration)
        }
    }

    private fun findCurrentIllustration(chapterIndex: Int, currentPosition: Long): String? {
        return when (getView().getProvidedPlayerType()) {
            NewPlayerType.BOOK -> findBookIllustration(chapterIndex, currentPosition)
            NewPlayerType.RECORDING -> findRecordingIllustration(chapterIndex, currentPosition)
        }
    }

    /**
     * Exactly one of bookId and recordId is non-null, chosen by the player type.
     */
    private fun saveChapterProgress(childId: Long, playerType: NewPlayerType, bookOrRecordId: Long, chapterIndex: Int, currentPosition: Long) {
        val bookId = if (playerType == NewPlayerType.BOOK) bookOrRecordId else null
        val recordId = if (playerType == NewPlayerType.RECORDING) bookOrRecordId else null

        // Turns the player's chapter index into the stored chapter id. The returned stream is
        // subscribed without any handlers.
        newPlayerDataProvider.saveChapterProgress(childId, bookId, recordId, chaptersIds[chapterIndex], currentPosition)
                .subscribe()
    }

    /**
     * Picks the latest illustration that started strictly before the position. With start times 0,
     * 5000 and 12000 at position 8000, the descending sort gives 12000, 5000, 0 and the first
     * below 8000 is 5000. At position 0 nothing matches, so the result falls back to the chapter
     * cover, then the book cover.
     */
    private fun findBookIllustration(chapterIndex: Int, currentPosition: Long): String? {
        val bookChapterIllustration = book?.chapters?.get(chapterIndex)?.illustrations
                ?.sortedByDescending { it.startTime }
                ?.firstOrNull { it.startTime < currentPosition }
                ?.photo

        val bookChapterCover = book?.chapters?.get(chapterIndex)?.cover
        val bookCover = book?.cover

        return when {
            !bookChapterIllustration.isNullOrEmpty() -> bookChapterIllustration
            !bookChapterCover.isNullOrBlank() -> bookChapterCover
            !bookCover.isNullOrBlank() -> bookCover
            else -> null
        }
    }

    /**
     * Uses the same latest-before-position rule and fallback order as findBookIllustration,
     * applied to recording records.
     */
    private fun findRecordingIllustration(chapterIndex: Int, currentPosition: Long): String? {
        val recordChapterIllustration = recording?.records?.get(chapterIndex)?.illustrations
                ?.sortedByDescending { it.startTime }
                ?.firstOrNull { it.startTime < currentPosition }
                ?.photo

        val recordChapterCover = recording?.records?.get(chapterIndex)?.cover
        val recordingCover = recording?.cover

        return when {
            !recordChapterIllustration.isNullOrBlank() -> recordChapterIllustration
            !recordChapterCover.isNullOrBlank() -> recordChapterCover
            !recordingCover.isNullOrBlank() -> recordingCover
            else -> null
        }
    }

    override fun onPlayerStateChanged(isPlaying: Boolean) {
        getView().setPlayerState(isPlaying)
    }

    /**
     * Reads the photo from the local database on the io scheduler and delivers it on the main
     * thread; errors are only logged.
     */
    override fun fetchReaderImage(readerId: Long?) {
        if (readerId != null) {
            disposables += database.playerDao()
                    .getReaderPhoto(readerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { Timber.e("Error fetching Reader Image: $it") },
                            onSuccess = { getView().onReaderImageFetchSuccess(it) }
                    )
        }
    }

    /**
     * Uses the same io-then-main-thread pattern as fetchReaderImage, keyed by the selected child.
     */
    override fun fetchChildImage() {
        disposables += database.playerDao()
                .getChildrenPhoto(getSelectedChildId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e("Error fetching Child Image: $it") },
                        onSuccess = {
                            getView().onChildDataFetched(it)
                        }
                )
    }

    /**
     * Pauses first so playback does not continue behind the dialog.
     */
    override fun onAcknowledgementClick() {
        if (isPlaying()) {
            pause()
        }

        getView().showAcknowledgementDialog()
    }

    fun isDemo(): Boolean {
        return appPreferences.isDemo
    }

    private fun getSelectedChildId(): Long {
        // Throws NullPointerException when no child is selected.
        return selectedChild?.childId!!
    }

    private fun isSelectedChildPremium(): Boolean {
        // Books always count as premium, so the free-time limit and chapter restrictions apply
        // only to recordings. The !! throws when no child is selected.
        return selectedChild?.isPremium!! || getView().getProvidedPlayerType() == NewPlayerType.BOOK
    }

    /**
     * Demo mode sends nothing. The id goes in the second argument for a book and the third for a
     * recording. On success the dialog is disabled and an analytics event is logged.
     */
    override fun sendAcknowledgement(file: String) {
        if (!isDemo()) {
            val network = when (getView().getProvidedPlayerType()) {
                NewPlayerType.BOOK -> authService.sendAcknowledgement(getSelectedChildId(), getView().getProvidedBookOrRecordId(), null, file)
                NewPlayerType.RECORDING -> authService.sendAcknowledgement(getSelectedChildId(), null, getView().getProvidedBookOrRecordId(), file)
            }

            disposables += network
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = {
                                Timber.d("ERROR")
                            },
                            onSuccess = {
                                Timber.d("SUCCESS")
                                getView().toggleAcknowledgementDialogEnabled(false)

                                when (getView().getProvidedPlayerType()) {
                                    NewPlayerType.BOOK -> firebaseAnalytics.logEvent(ChildSendBookAcknowledgements(getSelectedChildId().toInt(), getView().getProvidedBookId()!!.toInt(), getView().getProvidedReaderId()!!.toInt()))
                                    NewPlayerType.RECORDING -> firebaseAnalytics.logEvent(ChildSendRecordingAcknowledgements(getSelectedChildId().toInt(), getView().getProvidedRecordId()!!.toInt(), getView().getProvidedReaderId()!!.toInt()))
                                }
                            }
                    )
        }
    }

    /**
     * Logs a played event only for an initialized player, with its duration and progress truncated
     * to Int and an empty title if none is loaded, then releases the player.
     */
    override fun releasePlayer() {
        if (player.isInitialized) {
            when (getView().getProvidedPlayerType()) {
                NewPlayerType.BOOK -> firebaseAnalytics.logEvent(
                        ChildBookPlayed(getSelectedChildId().toInt(),
                                getView().getProvidedBookOrRecordId().toInt(),
                                book?.title ?: "",
                                player.storyDurationSeconds.toInt(),
                                player.storyProgressSeconds.toInt()
                        )
                )

                NewPlayerType.RECORDING -> firebaseAnalytics.logEvent(
                        ChildRecordingPlayed(getSelectedChildId().toInt(),
                                getView().getProvidedBookOrRecordId().toInt(),
                                recording?.title ?: "",
                                player.storyDurationSeconds.toInt(),
                                player.storyProgressSeconds.toInt()
                        )
                )
            }

            player.releasePlayer()
        }
    }

    /**
     * Premium listening is left untouched; otherwise the player is sent back toward the start.
     */
    override fun rewindIfNotPremium() {
        if (isSelectedChildPremium()) {
            return
        }

        changeChapter(0)
        changePosition(0)
    }

    /**
     * Skipped in demo mode. Settings are stored only when the lullaby is enabled and the volume,
     * duration and audio URL are all present; a non-null recordingChapterId sets the final flag.
     */
    private fun fetchLullablySettings() {
        if (!preferences.isDemo) {
            disposables += authService.getChildData(getSelectedChildId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onError = { Timber.e("error downloading track lullably settings: ${it.localizedMessage}") },
                            onSuccess = {
                                val settings = it.lullabySettings.afterTrackListenedSettings

                                if (settings?.lullabyEnabled == true) {
                                    // An incomplete setting leaves
                                    // afterPlaybackEndedLullabySettings null, so nothing opens
                                    // when playback ends.
                                    if (settings.lullabyVolumeLevel == null || settings.duration == null ||
                                            it.lullabySettings.audioSettings?.url == null) {
                                        Timber.e("Lullably settings is null!!")
                                        return@subscribeBy
                                    }

                                    val audioSettings = it.lullabySettings.audioSettings

                                    afterPlaybackEndedLullabySettings = LullabySettings(
                                            it.childId,
                                            audioSettings.lullabyId,
                                            audioSettings.bookChapterId,
                                            audioSettings.recordingChapterId,
                                            audioSettings.title,
                                            settings.duration!!,
                                            audioSettings.url!!,
                                            settings.lullabyVolumeLevel!!,
                                            audioSettings.recordingChapterId != null)
                                }
                            }
                    )
        }
    }

    /**
     * Opens the lullaby controller only if fetchLullablySettings stored complete, enabled
     * settings.
     */
    override fun onPlaybackEnded() {
        if (afterPlaybackEndedLullabySettings != null) {
            getView().openLullablyController(afterPlaybackEndedLullabySettings!!)
        }
    }

    /**
     * Stores the book and chapter ids, builds tracks from the demo-filtered chapters, initializes
     * the player before registering the callback, then lists every chapter in the view.
     */
    private inner class BooksAndChaptersSubscriber : SingleObserver<BookAndChapters> {

        override fun onSuccess(items: BookAndChapters) {
            book = items

            chaptersIds = items.chapters!!.map { it.chapterId }

            val tracks = items.getDemoFilteredChapters(isDemo())
                    .map {
                        // Resumes from the first progress entry that matches this book and the
                        // selected child, or from 0 when none matches.
                        StoryTrack(it.chapterId,
                                it.progress!!.filter { it.bookId == items.bookId && it.childId == getSelectedChildId() }.map { it.progress }.firstOrNull()
                                        ?: 0,
                                it.duration, fileManager.getFileUri(it.audio))
                    }

            player.initializePlayer(tracks)
            player.setPlayerCallback(this@NewPlayerPresenter)

            val chapters = items.chapters!!
                    .map { it.mapToChapterItem(getSelectedChildId()) }

            getView().inflateChapters(chapters)
        }

        override fun onSubscribe(d: Disposable) {
            getView().showProgress()
        }

        /**
         * Logs every error, but shows a message only for ApiException and NetworkException; the
         * progress indicator is hidden in all cases.
         */
        override fun onError(e: Throwable) {
            Timber.e(e)
            if (e is ApiException) {
                getView().onError(e.description)
            } else if (e is NetworkException) getView().onError(e.description)
            getView().hideProgress()
        }
    }

    /**
     * Mirrors BooksAndChaptersSubscriber for recordings, filtering progress by recordingId and
     * filling chaptersIds from records.
     */
    private inner class RecordingAndRecordsSubscriber : SingleObserver<RecordingAndRecords> {

        override fun onSuccess(items: RecordingAndRecords) {
            recording = items
            chaptersIds = items.records!!.map { it.chapterId }

            val tracks = items.getDemoFilteredChapters(isDemo())
                    .map {
                        StoryTrack(it.chapterId,
                                it.progress!!.filter { it.recordingId == items.recordingId && it.childId == getSelectedChildId() }.map { it.progress }.firstOrNull()
                                        ?: 0,
                                it.duration, fileManager.getFileUri(it.audio))
                    }

            player.initializePlayer(tracks)
            player.setPlayerCallback(this@NewPlayerPresenter)

            val records = items.records!!
                    .map { it.mapToChapterItem(getSelectedChildId()) }

            getView().inflateRecords(records)
        }

        override fun onSubscribe(d: Disposable) {
            getView().showProgress()
        }

        /**
         * Handles errors the same way as the book subscriber: every error is logged, only API and
         * network errors show a message, and progress is hidden.
         */
        override fun onError(e: Throwable) {
            Timber.e(e)
            if (e is ApiException) {
                getView().onError(e.description)
            } else if (e is NetworkException) getView().onError(e.description)
            getView().hideProgress()
        }
    }
}
