/*
 * Defines the contract between the child-room screen and its presenter. The presenter loads
 * readers and refreshes data, then drives the view through progress, error, navigation and
 * reader-list callbacks.
 */
package pl.evririo.soou.me.child.ui.childroom

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.network.responses.Gender

interface ChildRoomMVP {

    interface View {

        fun initChildRoom()

        fun navigateToRecordings()

        fun navigateBack()

        fun initReaders(readers: List<Reader>)

        fun showError(message: String)

        fun showProgress()

        fun hideProgress()

        /**
         * Called after readers load, with the selected child's id converted by toInt and that
         * child's gender.
         */
        fun log(childId: Int, gender: Gender)
    }

    interface Presenter : LifecyclePresenter<View> {

        fun getSelectedChild(): Child

        fun isDemo(): Boolean

        /**
         * The index is a position in the list last passed to initReaders.
         */
        fun setSelectedReader(index: Int)

        fun getReaders()

        fun refreshData()

    }

}
