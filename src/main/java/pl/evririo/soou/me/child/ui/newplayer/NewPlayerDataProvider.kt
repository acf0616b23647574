/*
 * Loads a book or a recording with its chapters, downloads every chapter's audio while reporting
 * progress, and stores per-chapter listening progress. Both load methods follow the same path:
 * read from the database on the io scheduler, and if no chapters are stored, fetch them from the
 * server, save them, and read again. They then download the audio files, forward each progress
 * value to the callback on the main thread, and emit the loaded entity on the main thread once all
 * downloads finish. The callback must be assigned before a load emits progress.
 */
package pl.evririo.soou.me.child.ui.newplayer

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.dao.BookAndChapters
import pl.evririo.soou.me.child.database.dao.RecordingAndRecords
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.lib.files.FileManager
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.ChaptersAndIllustrations

class NewPlayerDataProvider @Inject constructor(
        private val database: Database,
        private val fileManager: FileManager,
        private val authService: AuthService
) {
    /**
     * lateinit, so the first progress event throws UninitializedPropertyAccessException if no
     * callback has been assigned yet.
     */
    lateinit var callback: DataProviderCallback

    fun getBookAndChapters(
            bookId: Long,
            childId: Long,
            readerId: Long?,
            isDemo: Boolean
    ): Single<BookAndChapters> {

        // Holds the loaded book across the switch to the download Flowable so the final Single can
        // emit it. It is assigned in doOnSuccess, before any download starts, which is what makes
        // the later `!!` hold.
        var bookAndChapters: BookAndChapters? = null

        return fetchBooks(bookId, childId, readerId)
                .subscribeOn(Schedulers.io())
                .flatMap { book ->
                    val chapters = book.chapters

                    // A null or empty chapter list triggers the server fetch. That response is
                    // discarded; the book is read again from the database, which now holds the
                    // inserted chapters.
                    if (chapters != null && chapters.isNotEmpty()) {
                        Single.just(book)
                    } else {
                        val chaptersObservable = fetchBookChapters(book.bookId)
                        chaptersObservable.flatMap {
                            fetchBooks(bookId, childId, readerId)
                        }
                    }
                }.doOnSuccess { it.chapters = it.getDemoFilteredChapters(isDemo) }
                .doOnSuccess { bookAndChapters = it }
                .toFlowable()
                .flatMap { book ->
                    val audioUrls = book.chapters.map { it.audio }

                    // The chapters here have already been replaced by the demo-filtered list, so
                    // only those files are downloaded and counted. toList waits for the download
                    // stream to complete, and any download error fails the whole Single.
                    fileManager.downloadMultipleFiles(audioUrls, false)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { progress -> callback.updateDownloadProgress(progress, bookAndChapters!!.chapters.size) }
                .observeOn(Schedulers.io())
                .toList()
                .flatMap { Single.just(bookAndChapters!!) }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A null readerId selects the two-argument DAO query; otherwise the reader-specific query is
     * used.
     */
    internal fun fetchBooks(bookId: Long, childId: Long, readerId: Long?): Single<BookAndChapters> =
            if (readerId == null) {
                database.playerDao().getBookAndChapters(bookId, childId)
            } else {
                database.playerDao().getBookAndChapters(bookId, childId, readerId)
            }

    fun getRecordingAndRecords(
            recordingId: Long,
            childId: Long,
            readerId: Long?,
            isDemo: Boolean
    ): Single<RecordingAndRecords> {

        var recording: RecordingAndRecords? = null

        return fetchRecording(recordingId, childId, readerId)
                .subscribeOn(Schedulers.io())
                .flatMap { rec ->
                    val chapters = rec.records

                    // Same fallback as for books: empty or null records lead to a server fetch,
                    // then a fresh database read with the original ids.
                    if (chapters != null && chapters.isNotEmpty()) {
                        Single.just(rec)
                    } else {
                        val chaptersObservable = fetchRecordingRecords(rec.recordingId)
                        chaptersObservable.flatMap {
                            fetchRecording(recordingId, childId, readerId)
                        }
                    }
                }.doOnSuccess { recording = it }
                .toFlowable()
                .flatMap { rec ->
                    val audioUrls =
                            rec.getDemoFilteredChapters(isDemo).map { it.audio }

                    // Unlike the book path, the stored recording keeps all its records. Demo
                    // filtering is applied only to the downloaded URLs and to the size passed to
                    // the callback.
                    fileManager.downloadMultipleFiles(audioUrls, true)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { progress ->
                    callback.updateDownloadProgress(
                            progress,
                            recording!!.getDemoFilteredChapters(isDemo).size
                    )
                }
                .observeOn(Schedulers.io())
                .toList()
                .flatMap { Single.just(recording!!) }
                .observeOn(AndroidSchedulers.mainThread())

    }

    internal fun fetchRecording(
            recordingId: Long,
            childId: Long,
            readerId: Long?
    ): Single<RecordingAndRecords> =
            if (readerId == null) {
                database.playerDao().getRecordingAndRecords(recordingId, childId)
            } else {
                database.playerDao().getRecordingAndRecords(recordingId, childId, readerId)
            }

    /**
     * The chapters and illustrations are written to the database inside doOnSuccess, before the
     * response passes downstream, so the following fetchBooks can see them.
     */
    internal fun fetchBookChapters(bookId: Long): Single<ChaptersAndIllustrations> =
            authService.getBookChapters(bookId)
                    .doOnSuccess {
                        database.chaptersDao().insertChapters(it.chapters)
                        database.illustrationsDao().insertIllustrations(it.illustrations)
                    }

    /**
     * Recording records go into the same chapters and illustrations tables as book chapters.
     */
    internal fun fetchRecordingRecords(recordingId: Long): Single<ChaptersAndIllustrations> =
            authService.getRecordingChapters(recordingId)
                    .doOnSuccess {
                        database.chaptersDao().insertChapters(it.chapters)
                        database.illustrationsDao().insertIllustrations(it.illustrations)
                    }

    fun saveChapterProgress(
            childId: Long, bookId: Long?, recordingId: Long?, chapterId: Long, currentProgress: Long
    ): Completable =
            Completable.fromCallable {

                // Any existing row for this chapter is removed before inserting, so the chapter
                // keeps a single progress entry. bookId wins if both ids are given. If both are
                // null, nothing is deleted, but a row is still inserted.
                if (bookId != null) {
                    database.readingProgressDao().deleteBookReadingProgress(childId, chapterId,
                            bookId)
                } else if (recordingId != null) {
                    database.readingProgressDao()
                            .deleteRecordingReadingProgress(childId, chapterId, recordingId)
                }

                database.readingProgressDao().insertReadingProgress(
                        ReadingProgress(
                                0, childId, bookId, recordingId, chapterId, currentProgress
                        )
                )
            }.subscribeOn(Schedulers.io())

    /**
     * Called on the main thread for every progress value, with the number of files being
     * downloaded as size.
     */
    interface DataProviderCallback {
        fun updateDownloadProgress(progress: Int, size: Int)
    }
}
