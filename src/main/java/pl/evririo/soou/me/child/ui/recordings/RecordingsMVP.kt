/*
 * Defines the contract between the recordings screen and its presenter. The presenter loads
 * categories and recordings, refreshes data, and exposes the selected reader, the selected child
 * and the demo flag. The view shows categories and recordings, reports errors, logs views and
 * streams the checked category ids.
 */
package pl.evririo.soou.me.child.ui.recordings

import io.reactivex.Observable

import pl.evririo.soou.me.child.app.ChildViewReaderRecordings
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface RecordingsMVP {

    interface Presenter : LifecyclePresenter<View> {

        fun getSelectedReader(): Reader?
        fun getSelectedChild(): Child
        fun getRecordings()
        fun getCategories()
        fun refreshData()
        fun isDemo(): Boolean
    }

    interface View {

        /**
         * Emits the current list of checked category ids, which the presenter can subscribe to.
         */
        fun getCheckedChanged(): Observable<List<Int>>
        fun log(childViewReaderRecordings: ChildViewReaderRecordings)
        fun initCategories(categories: List<Category>)
        fun initRecordings(recordings: MutableList<Pair<Recording, Int>?>)
        fun showError(message: String)
    }
}
