/*
 * Main-screen contract; neither View nor Presenter adds members beyond LifecyclePresenter.
 */
package pl.evririo.soou.me.child.ui.main

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface MainMVP {
    interface View

    interface Presenter : LifecyclePresenter<View>

}
