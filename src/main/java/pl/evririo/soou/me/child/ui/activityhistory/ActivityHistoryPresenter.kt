/*
 * Loads and deletes the activity history of the child currently selected in preferences, through
 * AuthService calls that run on the IO scheduler and report back to the view on the Android main
 * thread. Both calls add their subscriptions to the inherited disposables. This ties their
 * lifetime to the presenter's lifecycle handling. Only ApiException and NetworkException errors
 * are passed to the view, and only as their description text.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ext.mapToUiModel
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import pl.evririo.soou.me.child.network.ApiException
import pl.evririo.soou.me.child.network.NetworkException
import pl.evririo.soou.me.child.network.auth.AuthService

class ActivityHistoryPresenter @Inject constructor(
        private val preferences: AppPreferences,
        private val authService: AuthService
) : ActivityHistoryMVP.Presenter,
        DefaultLifecyclePresenter<ActivityHistoryMVP.View>() {
    /**
     * Nothing is loaded on attach, so the history appears only after getActivityHistory is called.
     */
    override fun onAttach() {}

    /**
     * The !! throws a NullPointerException when no child is selected. The fetch and delete calls
     * below share the same precondition.
     */
    override fun getSelectedChild(): Child = preferences.selectedChild!!

    override fun getActivityHistory() {
        // Because map comes after observeOn, converting each activity to a UI model runs on the
        // main thread, not the IO thread.
        disposables += authService.getActivityHistory(preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { response ->
                    response.activities.map { it.mapToUiModel() }
                }
                .subscribeBy(
                        onSuccess = { result ->
                            view.onHistoryDownloaded(result)
                            view.setProgressViewVisible(false)
                        },
                        onError = {
                            when (it) {
                                is ApiException -> {
                                    // On failure the progress view is left in whatever state it
                                    // already had; only the error text reaches the view.
                                    view.onError(it.description)
                                }
                                is NetworkException -> {
                                    view.onError(it.description)
                                }
                            }
                        }
                )

    }

    override fun deleteActivityHistory() {
        // The progress view is shown before the request is built, so it is visible while the
        // delete runs.
        view.setProgressViewVisible(true)
        // onSuccess ignores the returned value; the view is only told that the deletion finished.
        disposables += authService.deleteActivityHistory(preferences.selectedChild!!.childId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onSuccess = {
                            view.onHistoryDeleted()
                            view.setProgressViewVisible(false)
                        },
                        onError = {
                            when (it) {
                                is ApiException -> {
                                    view.onError(it.description)
                                }
                                is NetworkException -> {
                                    view.onError(it.description)
                                }
                            }
                        }
                )

    }

}
