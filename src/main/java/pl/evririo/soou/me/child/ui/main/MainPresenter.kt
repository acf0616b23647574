/*
 * MainActivity's presenter, constructed with no arguments; its onAttach override has an empty body
 * and does not call the base implementation.
 */
package pl.evririo.soou.me.child.ui.main

import javax.inject.Inject
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter

class MainPresenter @Inject constructor(
) : DefaultLifecyclePresenter<MainMVP.View>(),
    MainMVP.Presenter {

    override fun onAttach() {

    }
}
