/*
 * Contract for the child list screen: the presenter loads the children and saves the selection,
 * and the view shows the list and closes itself.
 */
package pl.evririo.soou.me.child.ui.childlist

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface ChildListMVP {

    interface View {
        fun initChildList(children: List<Child>)
        fun backToEntrance()
    }

    interface Presenter : LifecyclePresenter<View> {
        fun isDemo(): Boolean
        fun setSelectedChild(child: Child)
        fun getChildren()
    }

}
