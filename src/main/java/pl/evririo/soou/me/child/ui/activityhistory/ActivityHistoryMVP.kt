/*
 * Contract between the history screen and its presenter. The presenter loads or deletes the
 * selected child's activity history and reports results, errors and progress back through View.
 */
package pl.evririo.soou.me.child.ui.activityhistory

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.ui.model.UiNannyActivity

interface ActivityHistoryMVP {

    interface View {

        fun onHistoryDownloaded(nannyActivities: List<UiNannyActivity>)

        fun onHistoryDeleted()

        fun onError(message: String)

        fun setProgressViewVisible(visible: Boolean)
    }

    interface Presenter : LifecyclePresenter<View> {

        fun getActivityHistory()

        fun getSelectedChild(): Child

        fun deleteActivityHistory()
    }
}
