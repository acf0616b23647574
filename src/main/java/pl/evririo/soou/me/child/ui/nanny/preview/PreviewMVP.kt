/*
 * Contract between the preview screen and its presenter: the presenter exposes the selected child,
 * and the view can be handed a loudness level.
 */
package pl.evririo.soou.me.child.ui.nanny.preview

import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.ui.model.UiVolumeIntensityLevel

interface PreviewMVP {

    interface Presenter : LifecyclePresenter<View> {
        val selectedChild: Child
    }

    interface View {
        fun setLoudnessLevel(level: UiVolumeIntensityLevel)
    }

}
