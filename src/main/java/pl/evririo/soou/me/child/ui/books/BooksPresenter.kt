/*
 * Loads the selected child's books and recordings from the local database as a chain of Rx
 * singles, each run on the io scheduler and delivered on the main thread, whose success callback
 * starts the next query: books, readers, book progress, then, outside demo mode, the child's
 * readers, their recordings and recording progress, ending in view.initBooksAndRecordings.
 * refreshData replaces the stored profile rows with a freshly fetched profile, re-selects a child
 * and then restarts that chain. Every subscription goes into the inherited disposables. Each step
 * reads the child id from preferences.selectedChild with !!, so a child must be selected before
 * any of them runs.
 */
package pl.evririo.soou.me.child.ui.books

import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.app.ChildViewBooksAndRecordings
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ext.plusAssign
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.Profile
import timber.log.Timber

/**
 * Preferences carry the state that all steps share (selected child, selected reader, demo flag),
 * so each step reads the current selection rather than one passed along the chain.
 */
class BooksPresenter @Inject constructor(
        val preferences: AppPreferences,
        val authService: AuthService,
        val database: Database) : DefaultLifecyclePresenter<BooksMVP.View>(), BooksMVP.Presenter {

    override fun onAttach() {

    }

    /**
     * Throws NullPointerException when no child is selected, instead of returning null like
     * getSelectedReader.
     */
    override fun getSelectedChild() = preferences.selectedChild!!

    override fun getSelectedReader() = preferences.selectedReader

    override fun isDemo() = preferences.isDemo

    /**
     * Passing null clears the stored reader selection.
     */
    override fun setReader(reader: Reader?) {
        preferences.selectedReader = reader
    }

    /**
     * Starts the loading chain; a failure at this or any later step is only logged, so the view is
     * never initialised for that load.
     */
    override fun getBooks() {
        val single = database.booksDao()
                .getBooks(preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(onError = { Timber.e(it) }, onSuccess = { books -> getBookReaders(books) })
    }

    /**
     * Pairs each book with the reader whose readerId matches, searching all stored readers rather
     * than only the child's; a book with no matching reader is paired with null.
     */
    fun getBookReaders(books: List<Book>) {
        val single = database.readersDao()
                .getAllReaders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { readers ->
                    val booksWithReaders = books.map { book -> Pair(book, readers.find { it.readerId == book.readerId }) }
                    fetchBooksProgress(booksWithReaders)
                })
    }

    private fun fetchBooksProgress(booksWithReaders: List<Pair<Book, Reader?>>) {
        val single = database.readingProgressDao()
                .getAllProgressesForBooks(preferences.selectedChild!!.childId, booksWithReaders.map { it.first.bookId })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { readingProgress ->
                    val booksWithReadersAndProgresses = booksWithReaders.map { (book, reader) ->
                        val progressesForBook = readingProgress.filter { it.childId == book.childId && it.bookId == book.bookId }
                        val totalTime = progressesForBook.map { it.progress }.sum()
                        // Example: rows of 30 and 45 for a book of duration 300 give 75 / 300 *
                        // 100 = 25. Nothing caps the result at 100, and a zero duration yields a
                        // float infinity or NaN, which toInt turns into Int.MAX_VALUE or 0.
                        val percentageTimeGone = (totalTime.toFloat() / book.duration.toFloat()) * 100
                        Triple(book, reader, percentageTimeGone.toInt())
                    }
                    if (preferences.isDemo) {
                        view.initBooksAndRecordings(booksWithReadersAndProgresses, emptyList())
                    } else {
                        getRecordingsReaders(booksWithReadersAndProgresses)
                    }
                })
    }

    /**
     * Unlike getBookReaders, this asks only for readers of the selected child, so recordings are
     * looked up just for those reader ids.
     */
    private fun getRecordingsReaders(booksWithReadersAndProgress: List<Triple<Book, Reader?, Int>>) {
        val single = database.readersDao()
                .getReaders(preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { readers -> getRecordings(booksWithReadersAndProgress, readers) })
    }

    private fun getRecordings(booksWithReadersAndProgress: List<Triple<Book, Reader?, Int>>, recordingsReaders: List<Reader>) {
        val single = database.recordingsDao()
                .getAllReadersRecordingForChild(recordingsReaders.map { it.readerId }, preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { recordings ->
                    val recordingsWithReaders = recordings.map { recording -> Pair(recording, recordingsReaders.find { it.readerId == recording.readerId }) }
                    fetchRecordingsProgress(booksWithReadersAndProgress, recordingsWithReaders)
                })
    }

    private fun fetchRecordingsProgress(booksWithReadersAndProgress: List<Triple<Book, Reader?, Int>>,
                                        recordingsWithReaders: List<Pair<Recording, Reader?>>) {
        val single = database.readingProgressDao()
                .getAllProgressesForRecordings(preferences.selectedChild!!.childId, recordingsWithReaders.map { it.first.recordingId })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { readingProgress ->
                    val recordingsWithReadersAndProgresses = recordingsWithReaders.map { (recording, reader) ->
                        val progressesForRecording = readingProgress.filter { it.childId == recording.childId && it.recordingId == recording.recordingId }
                        val totalTime = progressesForRecording.map { it.progress }.sum()
                        // Same formula as for books: summed progress over the recording duration,
                        // times 100, truncated by toInt.
                        val percentageTimeGone = (totalTime.toFloat() / recording.duration.toFloat()) * 100
                        Triple(recording, reader, percentageTimeGone.toInt())
                    }
                    view.initBooksAndRecordings(booksWithReadersAndProgress, recordingsWithReadersAndProgresses)

                    view.log(ChildViewBooksAndRecordings(preferences.selectedChild!!.childId.toInt()))
                })
    }

    override fun refreshData() {
        // Runs on the profile request's background thread once the profile has come, so a failed
        // request clears nothing; the six deletions commit together or not at all, before the
        // rows stored from the profile.
        val clear = {
            database.runInTransaction {
                database.booksDao().deleteBooks()
                database.chaptersDao().deleteChapters()
                database.childrenDao().deleteChildren()
                database.illustrationsDao().deleteIllustrations()
                database.readersDao().deleteReaders()
                database.recordingsDao().deleteRecordings()
            }
        }

        // Because doOnSuccess sits before observeOn, the clearing transaction finishes before
        // onSuccess stores the new rows.
        val single = authService
                .getProfile()
                .doOnSuccess { clear() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = {
                    // API and network errors reach the view; other errors are dropped without
                    // logging.
                    when (it) {
                        is ApiException -> view.showError(it.description)
                        is NetworkException -> view.showError(it.description)
                    }
                },
                onSuccess = { profile ->
                    addProfileData(profile)
                    val childId = preferences.selectedChild!!.childId
                    preferences.selectedChild = profile.children.find { it.childId == childId }
                    if (preferences.selectedChild == null && profile.children.isNotEmpty()) {
                        preferences.selectedChild = profile.children[0]
                    }

                    // With no child left in the profile there are no books to load.
                    if (preferences.selectedChild != null) Handler().postDelayed({
                        getBooks()
                    }, 1000)
                })
    }

    /**
     * Called from the main-thread success callback, it hands the four inserts to a background
     * thread via doAsync. They run one after another but not inside a transaction, so a failure
     * part-way leaves the earlier inserts stored.
     */
    internal fun addProfileData(profile: Profile) {
        doAsync {
            database.childrenDao()
                    .insertChildren(profile.children)
            database.readersDao()
                    .insertReaders(profile.readers)
            database.booksDao()
                    .insertBooks(profile.books)
            database.recordingsDao()
                    .insertRecordings(profile.recordings)
        }
    }

    /**
     * Independent of the books chain; loads stored categories straight into the view, and only
     * logs a failure.
     */
    override fun getCategories() {
        val single = database.categoriesDao().getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

        disposables += single.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { view.initCategories(it) }
        )
    }
}
