/*
 * Loads everything a book or recording player needs for the selected child: chapters,
 * illustrations, local audio files and per-chapter reading progress. It reads the local database
 * first and calls the network only when nothing is stored. Chapters go getChapters →
 * getBookChapters/getRecordingsChapters → fetchIllustrations or the API → view.initChapters. Audio
 * goes getChaptersAudio → downloadAudio (the view downloads, then saveDownloadedData) or straight
 * on → fetchProgress → generateProgressList when needed → view.initChaptersAudio. Recordings take
 * one more lookup for their cover, and every query result is delivered on the main thread, with
 * most subscriptions kept in disposables.
 */
package pl.evririo.soou.me.child.ui.player

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Audio
import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.lib.ext.plusAssign
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.api.ApiService
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations
import timber.log.Timber
import javax.inject.Inject

class PlayerPresenter @Inject constructor(
    val preferences: AppPreferences,
    val apiService: ApiService,
    val authService: AuthService,
    val database: Database
) : DefaultLifecyclePresenter<PlayerMVP.View>(), PlayerMVP.Presenter {

    /**
     * Force-unwraps the stored child, so any method that reaches this throws a
     * NullPointerException unless a child was selected before the player was used.
     */
    override val selectedChild: Child get() = preferences.selectedChild!!

    /**
     * Nullable here, but the recording cover lookups and getBookOrRecordingDuration force-unwrap
     * the stored reader, so those paths still need one selected.
     */
    override val selectedReader: Reader? get() = preferences.selectedReader

    /**
     * Nothing is returned. The chapters arrive later through view.initChapters, with a cover for
     * recordings and null for books.
     */
    override fun getChapters(playerType: PlayerType, id: Long) {
        when (playerType) {
            PlayerType.BOOK -> getBookChapters(id)
            PlayerType.RECORDING -> getRecordingsChapters(id)
        }
    }

    /**
     * Loading does not start on attach; it waits until the view calls getChapters.
     */
    override fun onAttach() {}

    override val isDemo: Boolean
        get() = preferences.isDemo

    /**
     * The service takes separate book and recording ids, and takeIf leaves exactly one non-null.
     * For example, BOOK with id 7 sends (childId, 7, null, filePath). On success the view logs the
     * event only when a reader is selected, with the ids narrowed by toInt().
     */
    override fun sendAcknowledgement(filePath: String, playerType: PlayerType, id: Long) {
        disposables += authService.sendAcknowledgement(selectedChild.childId, id.takeIf { playerType == PlayerType.BOOK },
                id.takeIf { playerType == PlayerType.RECORDING }, filePath)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { selectedReader?.let { view.log(selectedChild.childId.toInt(), id.toInt(), it.readerId.toInt(), playerType) } }
            )
    }

    /**
     * Cache-first lookup. An empty list from the database means nothing is stored for this book
     * yet, so it falls back to the API.
     */
    private fun getBookChapters(id: Long) {
        database.chaptersDao().getBookChapters(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { chaptersList ->
                    if (chaptersList.isEmpty()) {
                        // The network result is shown right away. It does not wait for the
                        // background insert below.
                        authService.getBookChapters(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onError = { Timber.e(it) },
                                onSuccess = { chaptersAndIllustrations ->
                                    doAsync {
                                        // The insert runs on an Anko background thread and is not
                                        // tracked by disposables. Chapters are written before
                                        // their illustrations, and a failure here does not reach
                                        // the view.
                                        database.chaptersDao().insertChapters(chaptersAndIllustrations.chapters)
                                        database.illustrationsDao().insertIllustrations(chaptersAndIllustrations.illustrations)
                                    }
                                    view.initChapters(chaptersAndIllustrations, null)
                                }
                            )
                            .run { disposables += this }
                    } else {
                        // For stored chapters, the illustrations also come from the database.
                        // False routes the result to view.initChapters with no cover.
                        fetchIllustrations(id, chaptersList, false)
                    }
                }
            )
            .run { disposables += this }
    }

    /**
     * Same cache-first flow as getBookChapters, except that every result passes through
     * getRecordingCoverAndReturn before reaching the view.
     */
    private fun getRecordingsChapters(id: Long) {
        database.chaptersDao().getRecordingsChapters(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { chaptersList ->
                    if (chaptersList.isEmpty()) {
                        // Used only when no chapters for this recording are stored locally.
                        authService.getRecordingChapters(id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeBy(
                                onError = { Timber.e(it) },
                                onSuccess = { chaptersAndIllustrations ->
                                    doAsync {
                                        // Caches the network result in the background so the next
                                        // open takes the database branch.
                                        database.chaptersDao().insertChapters(chaptersAndIllustrations.chapters)
                                        database.illustrationsDao().insertIllustrations(chaptersAndIllustrations.illustrations)
                                    }
                                    getRecordingCoverAndReturn(id, chaptersAndIllustrations)
                                }
                            )
                            .run { disposables += this }
                    } else {
                        // True makes fetchIllustrations add the recording's cover before calling
                        // the view.
                        fetchIllustrations(id, chaptersList, true)
                    }
                }
            )
            .run { disposables += this }
    }

    /**
     * Looks up illustrations by the chapters' ids and pairs them with the given chapters. The flag
     * picks either the cover lookup or a direct view.initChapters with a null cover.
     */
    fun fetchIllustrations(id: Long, chapters: List<Chapter>, isRecording: Boolean) {
        database.illustrationsDao().getIllustrations(chapters.map { it.chapterId })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { illustrations ->
                    if (isRecording) {
                        getRecordingCoverAndReturn(id, ChaptersAndIllustrations(chapters, illustrations))
                    } else {
                        view.initChapters(ChaptersAndIllustrations(chapters, illustrations), null)
                    }
                }
            )
            .run { disposables += this }
    }

    /**
     * Decides whether the stored audio still matches the chapters. It is valid only when the
     * counts are equal and each row's url equals the chapter's audio at the same index, so the DAO
     * must return rows in chapter order. Example: three chapters with three rows, where the second
     * url differs, re-downloads all three. With zero chapters, isEmpty still sends an empty list
     * to downloadAudio.
     */
    override fun getChaptersAudio(playerType: PlayerType, id: Long, chapters: List<Chapter>) {
        when (playerType) {
            PlayerType.BOOK -> {
                database.audioDao().getBookAudio(id, chapters.map { it.chapterId })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { audioList ->
                            var isDifferent = false
                            if (audioList.size == chapters.size) {
                                // Scans every index without stopping early, so a single mismatch
                                // anywhere marks the whole set as different.
                                for (i in audioList.indices) {
                                    if (chapters[i].audio != audioList[i].url) {
                                        isDifferent = true
                                    }
                                }
                            }
                            if (audioList.isEmpty() || audioList.size != chapters.size || isDifferent) {
                                downloadAudio(playerType, id, chapters)
                            } else {
                                // Passes local file paths rather than urls. The spinner is hidden
                                // as soon as the progress query starts, not when it finishes.
                                fetchProgress(audioList.map { it.file }, chapters, id, playerType)
                                view.hideProgress()
                            }
                        }
                    )
                    .run { disposables += this }
            }
            // Same validation as the book branch, run against the recording audio query.
            PlayerType.RECORDING -> {
                database.audioDao().getRecordingAudio(id, chapters.map { it.chapterId })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { audioList ->
                            var isDifferent = false
                            if (audioList.size == chapters.size) {
                                for (i in audioList.indices) {
                                    if (chapters[i].audio != audioList[i].url) {
                                        isDifferent = true
                                    }
                                }
                            }
                            if (audioList.isEmpty() || audioList.size != chapters.size || isDifferent) {
                                // Any count or url mismatch re-downloads every chapter, not only
                                // the changed ones.
                                downloadAudio(playerType, id, chapters)
                            } else {
                                fetchProgress(audioList.map { it.file }, chapters, id, playerType)
                                view.hideProgress()
                            }
                        }
                    )
                    .run { disposables += this }
            }
        }
    }

    /**
     * Builds (chapterId, remote url, local file name) triples for the view to download. Example:
     * BOOK id 12, chapter 5 with url ending "x.mp3" gives "book12chapter5.mp3". The extension
     * starts at the url's last dot, and a url with no dot makes substring(-1) throw.
     */
    private fun downloadAudio(playerType: PlayerType, id: Long, chapters: List<Chapter>) {
        // The spinner stays up until saveDownloadedData hides it.
        view.showProgress()
        val downloadData = mutableListOf<Triple<Long, String, String>>()
        for (chapter in chapters) {
            var fileName =
                "${if (playerType == PlayerType.BOOK) "book" else "recording"}$id"
            fileName += "chapter${chapter.chapterId}"
            fileName += chapter.audio.substring(chapter.audio.lastIndexOf("."))
            downloadData.add(Triple(chapter.chapterId, chapter.audio, fileName))
        }
        // The transfer itself happens in the view. The resulting Audio rows come back through
        // saveDownloadedData.
        view.download(downloadData, id, chapters)
    }

    /**
     * Stores the downloaded Audio rows on a background thread. Only after the insert finishes does
     * it hide the spinner and continue to progress loading on the UI thread, using each row's file
     * path.
     */
    override fun saveDownloadedData(audios: List<Audio>, chapters: List<Chapter>, playerType: PlayerType, id: Long) {
        doAsync {
            database.audioDao().insertAudio(audios)
            uiThread {
                view.hideProgress()
                fetchProgress(audios.map { it.file }, chapters, id, playerType)
            }
        }
    }

    /**
     * Loads this child's progress rows for the given chapters. Any count mismatch means they are
     * treated as missing and regenerated.
     */
    private fun fetchProgress(audios: List<String>, chapters: List<Chapter>, bookOrRecId: Long, playerType: PlayerType) {
        when (playerType) {
            PlayerType.BOOK -> {
                database.readingProgressDao()
                    .getReadingProgressesForBook(preferences.selectedChild!!.childId, bookOrRecId, chapters.map { it.chapterId })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { progressList ->
                            if (progressList.isEmpty() || progressList.size != chapters.size) {
                                // Example: four chapters with only two stored rows creates four
                                // new rows rather than filling in the gaps.
                                generateProgressList(audios, chapters, bookOrRecId, playerType)
                            } else {
                                if (playerType == PlayerType.BOOK) {
                                    view.initChaptersAudio(audios, progressList, null)
                                } else {
                                    // Recordings need the cover before the audio and progress go
                                    // to the view.
                                    getRecordingCoverAndReturn(bookOrRecId, audios, progressList)
                                }
                            }
                        }
                    )
                    .run { disposables += this }
            }
            // Same check as the book branch, using the recording progress query.
            PlayerType.RECORDING -> {
                database.readingProgressDao()
                    .getReadingProgressesForRecording(preferences.selectedChild!!.childId, bookOrRecId, chapters.map { it.chapterId })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { progressList ->
                            if (progressList.isEmpty() || progressList.size != chapters.size) {
                                // A mismatch here rebuilds the full set of rows for this
                                // recording.
                                generateProgressList(audios, chapters, bookOrRecId, playerType)
                            } else {
                                if (playerType == PlayerType.BOOK) {
                                    view.initChaptersAudio(audios, progressList, null)
                                } else {
                                    getRecordingCoverAndReturn(bookOrRecId, audios, progressList)
                                }
                            }
                        }
                    )
                    .run { disposables += this }
            }
        }
    }

    /**
     * Creates one row per chapter, in chapter order. Each row carries 0L in the first field, the
     * selected child, the id in either the book or the recording slot (the other null), the
     * chapter id and a fixed 1L.
     */
    private fun generateProgressList(audios: List<String>, chapters: List<Chapter>, bookOrRecId: Long, playerType: PlayerType) {
        val progress = mutableListOf<ReadingProgress>()
        chapters.forEach {
            var readingProgress = ReadingProgress(
                0L,
                preferences.selectedChild!!.childId,
                if (playerType == PlayerType.BOOK) bookOrRecId else null,
                if (playerType == PlayerType.RECORDING) bookOrRecId else null,
                it.chapterId,
                1L
            )
            progress.add(readingProgress)
        }
        doAsync {
            // The list is spread into the DAO's vararg insert.
            database.readingProgressDao().insertReadingProgress(*progress.toTypedArray())
            uiThread {
                // Hands the view the in-memory rows, not rows read back from the database, so
                // their first field is still 0L.
                if (playerType == PlayerType.BOOK) view.initChaptersAudio(audios, progress, null)
                else getRecordingCoverAndReturn(bookOrRecId, audios, progress)
            }
        }
    }

    /**
     * Writes each row's progress on a background thread, keyed by child, book or recording id, and
     * chapter. A BOOK row with a null bookId, or a RECORDING row with a null recordingId, throws
     * inside the background block. The caller gets no result.
     */
    override fun updateProgresses(readingProgresses: List<ReadingProgress>, playerType: PlayerType) {
        doAsync {
            for (readingProgress in readingProgresses) {
                when (playerType) {
                    PlayerType.BOOK -> database.readingProgressDao().updateBookChapter(
                        readingProgress.progress,
                        readingProgress.childId,
                        readingProgress.bookId!!,
                        readingProgress.chapterId
                    )
                    PlayerType.RECORDING -> database.readingProgressDao().updaterecordingChapter(
                        readingProgress.progress,
                        readingProgress.childId,
                        readingProgress.recordingId!!,
                        readingProgress.chapterId
                    )
                }
            }
        }
    }

    /**
     * Fetches the recording for the selected reader and child only to pass its cover along with
     * the audio files and progress. It needs both a reader and a child selected.
     */
    private fun getRecordingCoverAndReturn(id: Long, audios: List<String>, progressList: List<ReadingProgress>) {
        database.recordingsDao()
            .getRecording(id, preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { recording -> view.initChaptersAudio(audios, progressList, recording.cover) }
            )
            .run { disposables += this }
    }

    /**
     * The chapter-phase overload. It does the same lookup but delivers the cover through
     * view.initChapters.
     */
    private fun getRecordingCoverAndReturn(id: Long, chaptersAndIllustrations: ChaptersAndIllustrations) {
        database.recordingsDao()
            .getRecording(id, preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { recording -> view.initChapters(chaptersAndIllustrations, recording.cover) }
            )
            .run { disposables += this }
    }

    /**
     * Fetches the book or recording scoped to the selected reader and child and passes its
     * duration and title to the view. These two subscriptions are not added to disposables.
     */
    override fun getBookOrRecordingDuration(id: Long, playerType: PlayerType) {
        if (playerType == PlayerType.BOOK) {
            database.booksDao().getBook(id, preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { book -> view.initBookOrRecordingDurationAndTitle(book.duration, book.title) }
                )
        } else {
            database.recordingsDao()
                .getRecording(id, preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { Timber.e(it) },
                    onSuccess = { recording -> view.initBookOrRecordingDurationAndTitle(recording.duration, recording.title) }
                )
        }
    }
}
