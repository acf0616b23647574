/*
 * Contract between the info screen and its presenter: the view asks for content by code and
 * receives a Content back.
 */
package pl.evririo.soou.me.child.ui.info

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter
import pl.evririo.soou.me.child.network.responses.Content

interface InfoMVP {

    interface Presenter : LifecyclePresenter<View> {
        fun getPageContent(code: String)
    }

    interface View {
        fun showData(content: Content)
    }
}
