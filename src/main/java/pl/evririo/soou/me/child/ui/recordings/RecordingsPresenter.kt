/*
 * Shows the selected child's recordings with a reading-progress percentage for each, lets category
 * checks filter them, and can reload the profile to rebuild the local tables. Recordings come from
 * the database, either through getRecordings or through the category filter stream, and both paths
 * end in fetchRecordingsProgress, which pairs each recording with its progress and hands the list
 * to the view. The selected child and reader in preferences scope every query and are asserted
 * non-null with !!, so both must be set before these methods run. Each subscription is added to
 * the inherited disposables.
 */
package pl.evririo.soou.me.child.ui.recordings

import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.app.ChildViewReaderRecordings
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ext.plusAssign
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.Profile
import timber.log.Timber

class RecordingsPresenter @Inject constructor(
    val preferences: AppPreferences,
    val authService: AuthService,
    val database: Database
) : DefaultLifecyclePresenter<RecordingsMVP.View>(), RecordingsMVP.Presenter {

    /**
     * The filter stream reads the view, so it is subscribed only once a view is attached.
     */
    override fun onAttach() {
        subscribeFilterChanges()
    }

    /**
     * Throws if no child is selected, because !! asserts the preference is non-null.
     */
    override fun getSelectedChild(): Child = preferences.selectedChild!!

    override fun getSelectedReader(): Reader? = preferences.selectedReader

    override fun isDemo(): Boolean = preferences.isDemo

    override fun getRecordings() {
        // Queries on the io scheduler and continues on the main thread; a query error is only
        // logged, so the view keeps whatever it showed before.
        disposables += database.recordingsDao().getRecordings(preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                fetchRecordingsProgress(it)
            }, onError = {
                Timber.e(it)
            })
    }

    /**
     * Loads progress rows for the selected child and the given recording ids, then sums the
     * progress of each recording's matching rows, starting from zero when none match.
     */
    private fun fetchRecordingsProgress(recordings: List<Recording>) {
        disposables += database.readingProgressDao().getAllProgressesForRecordings(preferences.selectedChild!!.childId, recordings.map { it.recordingId })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = { readingProgresses ->
                val result = recordings.map { recording ->
                    val totalProgress = readingProgresses
                        .filter { it.childId == recording.childId && it.recordingId == recording.recordingId }
                        .fold(0L) { acc, readingProgress -> acc + readingProgress.progress }
                    // Float division keeps fractions, and toInt truncates the result. For example,
                    // a total of 4500 against a duration of 9000 gives 0.5 times 100, which is 50,
                    // while 3390 against 10000 gives 33.9, which becomes 33.
                    val progressPercent = ((totalProgress.toFloat() / recording.duration) * 100).toInt()

                    // The pairs keep the order in which the recordings were passed in.
                    return@map Pair(recording, progressPercent)
                }
                view.initRecordings(result.toMutableList())
                view.log(ChildViewReaderRecordings(preferences.selectedChild!!.childId.toInt(), preferences.selectedReader!!.readerId.toInt()))
            }, onError = {
                Timber.e(it)
            })
    }

    override fun refreshData() {

        val clear = {
            // The six table deletes run in one transaction, so they are cleared together or not at
            // all. They run on the profile request's thread once the profile has come, so a failed
            // request clears nothing and the rows stored from the profile come after them.
            database.runInTransaction {
                database.booksDao().deleteBooks()
                database.chaptersDao().deleteChapters()
                database.childrenDao().deleteChildren()
                database.illustrationsDao().deleteIllustrations()
                database.readersDao().deleteReaders()
                database.recordingsDao().deleteRecordings()
            }
        }

        // Keeps the previously selected child if the new profile still has that id, else the first
        // child. With no children, selectedChild becomes null and nothing is reloaded.
        disposables += authService.getProfile()
            .doOnSuccess { clear() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                addProfileData(it)
                val selectedChildId = preferences.selectedChild!!.childId
                preferences.selectedChild = it.children.firstOrNull { child -> child.childId == selectedChildId }
                if (preferences.selectedChild == null && it.children.isNotEmpty()) preferences.selectedChild = it.children[0]
                if (preferences.selectedChild != null) Handler().postDelayed({
                    // The profile inserts in addProfileData run asynchronously and nothing waits
                    // for them, so the reload is posted one second later on the main thread
                    // instead of being chained to their completion.
                    getRecordings()
                }, 1000)
            }, onError = {
                when (it) {
                    is ApiException -> view.showError(it.description)
                    is NetworkException -> view.showError(it.description)
                }
            })
    }

    /**
     * doAsync starts the inserts on a background thread and returns at once, so they can still be
     * running when the caller continues.
     */
    private fun addProfileData(profile: Profile) {
        doAsync {
            database.childrenDao().insertChildren(profile.children)
            database.readersDao().insertReaders(profile.readers)
            database.booksDao().insertBooks(profile.books)
            database.recordingsDao().insertRecordings(profile.recordings)
        }
    }

    /**
     * Reads the categories once and hands them to the view to build the filter choices.
     */
    override fun getCategories() {
        disposables += database.categoriesDao().getCategories()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onSuccess = {
                view.initCategories(it)
            }, onError = {
                Timber.e(it)
            })
    }

    private fun subscribeFilterChanges() {
        disposables += view.getCheckedChanged()
            .subscribeOn(Schedulers.io())
            .sample(300, TimeUnit.MILLISECONDS)
            .concatMap {
                // Each sampled set runs a fresh query for the current reader and child instead of
                // filtering a list already loaded.
                database.recordingsDao().getRecordings(preferences.selectedReader!!.readerId, preferences.selectedChild!!.childId)
                    .toObservable()
                    .flatMapIterable { it }
                    .filter { recording ->
                        it.isEmpty() || recording.categoriesIds.intersect(it).isNotEmpty()
                    }
                    .toList()
                    .toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    fetchRecordingsProgress(it)
                },
                onError = {
                    Timber.e(it)
                })
    }

}
