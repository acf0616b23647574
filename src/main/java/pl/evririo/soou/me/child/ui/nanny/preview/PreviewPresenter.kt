/*
 * Presenter for the preview screen that reads the selected child from AppPreferences on each
 * access; onAttach does nothing.
 */
package pl.evririo.soou.me.child.ui.nanny.preview

import javax.inject.Inject
import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter

class PreviewPresenter @Inject constructor(val preferences: AppPreferences) : DefaultLifecyclePresenter<PreviewMVP.View>(), PreviewMVP.Presenter {

    override fun onAttach() {

    }

    /**
     * Throws IllegalArgumentException when preferences hold no selected child, which would fail
     * onCreateView's logEvent.
     */
    override val selectedChild: Child
        get() = requireNotNull(preferences.selectedChild)
}
