/*
 * Presenter whose every accessor reads or writes AppPreferences directly: the demo flag, the
 * selected child and the selected reader. It holds no state of its own, and its attach hook does
 * nothing.
 */
package pl.evririo.soou.me.child.ui.lectorlist

import javax.inject.Inject

import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter

class LectorListPresenter @Inject constructor(val preferences: AppPreferences) : DefaultLifecyclePresenter<LectorListMVP.View>(), LectorListMVP.Presenter {

    override fun isDemo(): Boolean {
        return preferences.isDemo
    }

    override fun getSelectedChild(): Child {
        // Throws NullPointerException when preferences hold no selected child.
        return preferences.selectedChild!!
    }

    override fun getSelectedReader(): Reader? {
        return preferences.selectedReader
    }

    override fun setSelectedReader(reader: Reader?) {
        preferences.selectedReader = reader
    }

    override fun onAttach() {}

}
