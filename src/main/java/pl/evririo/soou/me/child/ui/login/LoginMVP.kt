/*
 * Login contract: the presenter handles credential, Facebook-token and demo logins plus a status
 * check, and answers through the view by logging in, showing an error or navigating to the
 * entrance.
 */
package pl.evririo.soou.me.child.ui.login

import pl.evririo.soou.me.child.app.ChildLogIn
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface LoginMVP {

    interface View {
        fun log(childLogIn: ChildLogIn)
        fun showError(message: String)

        fun navigateToEntrance()
    }

    interface Presenter : LifecyclePresenter<View> {

        fun login(login: String, password: String, autoLogin: Boolean)

        fun loginWithFacebook(token: String, autoLogin: Boolean)

        fun checkUserStatus()

        fun tryDemo()
    }
}
