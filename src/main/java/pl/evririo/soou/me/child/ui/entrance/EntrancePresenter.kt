/*
 * Keeps the selected child in AppPreferences in step with the local database and the server
 * profile. setDefaultChild reads the cached children, while refreshData fetches the profile, wipes
 * and refills the cached tables, and selects a child again. Both do their work on the io scheduler
 * and handle results on the main thread, where they update the view, and both subscriptions go
 * into the inherited disposables.
 */
package pl.evririo.soou.me.child.ui.entrance

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.auth.AuthService
import pl.evririo.soou.me.child.network.responses.Profile
import timber.log.Timber
import javax.inject.Inject

class EntrancePresenter @Inject constructor(
        val preferences: AppPreferences,
        val authService: AuthService,
        val database: Database
) : DefaultLifecyclePresenter<EntranceMVP.View>(), EntranceMVP.Presenter {

    override fun setDefaultChild() {
        // Picks the first cached child only while shouldSetDefaultChild is set, then clears the
        // flag so later calls keep the stored child. With an empty list the flag stays set, and
        // the view still gets the current photo or null.
        disposables +=
                database.childrenDao().getChildren()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onSuccess = {
                                    if (preferences.shouldSetDefaultChild && it.isNotEmpty()) {
                                        preferences.selectedChild = it[0]
                                        preferences.shouldSetDefaultChild = false
                                    }
                                    view.initChildImage(preferences.selectedChild?.photo)
                                },
                                onError = { Timber.e(it) }
                        )
    }

    override fun getSelectedChild(): Child {
        // Throws when no child is selected. Callers are expected to check hasSelectedChild() first.
        return preferences.selectedChild!!
    }

    override fun hasSelectedChild(): Boolean {
        return preferences.selectedChild != null
    }

    override fun refreshData(redirect: Boolean) {
        // Progress is hidden again in both the success and the error callback.
        view.showProgress()

        // Clears the cached tables in one transaction on the profile request's background thread
        // once the profile has come, so a partial wipe is never committed, a failed request clears
        // nothing and the rows stored from the profile come after the clearing.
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

        // After the wipe, the profile is stored and the old selection is looked up by childId
        // among the new children, so a child that is still present is replaced by its fresh copy
        // from the profile.
        disposables +=
                authService.getProfile()
                        .doOnSuccess { clear() }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onSuccess = {
                                    addProfileData(it)
                                    val child = preferences.selectedChild
                                    preferences.selectedChild = it.children.firstOrNull { c -> c.childId == child?.childId }
                                    if (preferences.selectedChild == null && it.children.isNotEmpty()) {
                                        // Fallback when the old child is gone or none was
                                        // selected: for old id 7 and profile ids [3, 5] child 3 is
                                        // chosen, and an empty list leaves the selection null.
                                        preferences.selectedChild = it.children[0]
                                    }
                                    view.initChildImage(preferences.selectedChild?.photo)
                                    view.hideProgress()
                                    if (redirect) {
                                        view.navigateToSelectChild()
                                    }
                                },
                                onError = {
                                    view.hideProgress()
                                    // Only ApiException messages reach the view: an expired
                                    // session also fails as a NetworkException here, and has its
                                    // own dialog.
                                    if (it is ApiException) {
                                        view.showError(it.description)
                                    }
                                }
                        )
    }

    /**
     * Runs the inserts on a background thread, outside the clearing transaction, and refreshData
     * updates the view without waiting for them to finish. Chapters and illustrations are not
     * inserted here.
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
     * Read from preferences on every access.
     */
    override val isDemo: Boolean
        get() = preferences.isDemo

    /**
     * Nothing starts on attach; data loads only through setDefaultChild or refreshData.
     */
    override fun onAttach() {
    }
}
