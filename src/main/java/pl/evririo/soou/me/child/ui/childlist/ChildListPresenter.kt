/*
 * Reads the demo flag from app preferences, saves the chosen child there, and loads the children
 * from the database for the attached view. getChildren runs the DAO query on the IO scheduler and
 * delivers the result on the main thread. It adds the subscription to disposables, which comes
 * from DefaultLifecyclePresenter along with view. Errors are only logged, so on failure the view
 * never receives a list.
 */
package pl.evririo.soou.me.child.ui.childlist

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.Database
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ext.plusAssign
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter
import timber.log.Timber

class ChildListPresenter @Inject constructor(val preferences: AppPreferences, val database: Database): DefaultLifecyclePresenter<ChildListMVP.View>(), ChildListMVP.Presenter {

    override fun isDemo(): Boolean {
        return preferences.isDemo
    }

    override fun setSelectedChild(child: Child) {
        // The child is saved before the view is told to close, so the next screen can already read
        // it.
        preferences.selectedChild = child
        view.backToEntrance()
    }

    override fun getChildren() {
        disposables += database.childrenDao().getChildren()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onSuccess = { view.initChildList(it) }
                )
    }

    override fun onAttach() {
    }
}
