/*
 * Contract between the entrance screen and its presenter, which loads the selected child and
 * drives the view's progress, photo, errors and navigation.
 */
package pl.evririo.soou.me.child.ui.entrance

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface EntranceMVP {

    interface View {

        fun showProgress()

        fun hideProgress()

        fun initChildImage(photo: String?)

        fun showError(message: String)

        fun navigateToSelectChild()

    }

    interface Presenter : LifecyclePresenter<View> {

        fun setDefaultChild()

        /**
         * Throws when no child is selected, so check hasSelectedChild() first.
         */
        fun getSelectedChild(): Child

        fun hasSelectedChild(): Boolean

        /**
         * Only when redirect is true is the view sent to child selection, and only after a
         * successful refresh.
         */
        fun refreshData(redirect: Boolean)

        val isDemo: Boolean
    }

}
