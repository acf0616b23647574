/*
 * Presents a child's room. It reads the selected child and the demo flag from preferences, loads
 * that child's readers from the local database, and stores the picked reader before navigating to
 * recordings. refreshData fetches the profile, wipes the database in a transaction and stores the
 * profile's rows in the background. It then reselects a child and, one second later through a
 * main-thread Handler, reloads readers. RxJava work runs on the io scheduler with results on the
 * main thread, and each subscription goes into disposables.
 */
package pl.evririo.soou.me.child.ui.childroom

import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.jetbrains.anko.doAsync
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.Profile
import timber.log.Timber

class ChildRoomPresenter @Inject constructor(val preferences: AppPreferences,
                                             val authService: AuthService,
                                             val database: Database
) : DefaultLifecyclePresenter<ChildRoomMVP.View>(), ChildRoomMVP.Presenter {

    /**
     * Holds the list last passed to initReaders, so setSelectedReader's index maps straight onto
     * it. It stays unset until getReaders first succeeds.
     */
    lateinit var readers: List<Reader>

    /**
     * Nothing loads on attach; data comes only through getReaders or refreshData.
     */
    override fun onAttach() {
    }

    override fun getSelectedChild(): Child {
        // Throws NullPointerException when no child is selected in preferences.
        return preferences.selectedChild!!
    }

    override fun isDemo(): Boolean {
        return preferences.isDemo
    }

    override fun setSelectedReader(index: Int) {
        // Indexes past the last reader are ignored and nothing navigates. The readers property is
        // lateinit, so getReaders must have succeeded first.
        if (index <= readers.size - 1) {
            preferences.selectedReader = readers[index]
            view.navigateToRecordings()
        }
    }

    override fun getReaders() {
        // Queries the readers of the currently selected child on the io scheduler and delivers the
        // result on the main thread. Success and failure both hide the progress indicator.
        disposables += database.readersDao()
                .getReaders(preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            readers = it
                            view.initReaders(readers)
                            view.hideProgress()
                            view.log(preferences.selectedChild!!.childId.toInt(), preferences.selectedChild!!.gender)
                        },
                        onError = {
                            Timber.e(it)
                            view.hideProgress()
                        }
                )
    }

    override fun refreshData() {
        view.showProgress()

        // Clears all six tables in one transaction on the profile request's background thread once
        // the profile has come, so that no partly deleted state is ever committed, a failed request
        // clears nothing and the rows stored from the profile come after the clearing.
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

        disposables += authService.getProfile()
                .doOnSuccess { clear() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {

                            addProfileData(it)

                            val childId = preferences.selectedChild!!.childId
                            preferences.selectedChild = it.children.firstOrNull { child -> child.childId == childId }
                            if (preferences.selectedChild == null && !it.children.isEmpty()) {
                                // The previously selected id is kept if the new profile still has
                                // it; otherwise the first child is taken. With id 7 selected,
                                // children [3, 7] keep 7, [3, 5] switch to 3, and an empty list
                                // leaves null.
                                preferences.selectedChild = it.children[0]
                            }
                            // With no child left there is no room to show
                            if (preferences.selectedChild == null) {
                                view.navigateBack()
                                return@subscribeBy
                            }

                            view.initChildRoom()

                            Handler().postDelayed({ getReaders() }, 1000)
                        },
                        onError = {
                            if (it is ApiException) {
                                // Only ApiException and NetworkException produce a message. Any
                                // other error shows nothing but still falls through to drawing the
                                // room from stored data.
                                view.showError(it.description)
                            } else if (it is NetworkException) {
                                view.showError(it.description)
                            }
                            // The room is drawn from what is stored; getReaders hides the progress
                            view.initChildRoom()
                            getReaders()
                        }
                )
    }

    /**
     * Inserts the profile's children, readers, books and recordings on an Anko background thread
     * and returns at once, with no completion signal to the caller. Chapters and illustrations are
     * cleared by refreshData but are not refilled here.
     */
    private fun addProfileData(profile: Profile) {
        doAsync {
            database.childrenDao().insertChildren(profile.children)
            database.readersDao().insertReaders(profile.readers)
            database.booksDao().insertBooks(profile.books)
            database.recordingsDao().insertRecordings(profile.recordings)
        }
    }

}
