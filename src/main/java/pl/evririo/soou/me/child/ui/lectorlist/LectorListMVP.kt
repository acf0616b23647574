/*
 * Contract for the reader-list screen: the presenter exposes the selected child, the demo flag and
 * a readable, writable selected reader, and the view declares nothing.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface LectorListMVP {

    interface Presenter : LifecyclePresenter<View> {

        fun getSelectedChild(): Child

        fun isDemo(): Boolean

        fun getSelectedReader(): Reader?

        fun setSelectedReader(reader: Reader?)
    }

    interface View {
    }
}
