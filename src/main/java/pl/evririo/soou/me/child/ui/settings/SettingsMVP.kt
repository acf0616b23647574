/*
 * Contract for the settings screen: the view declares no callbacks, and the presenter answers
 * account-state queries and performs logout.
 */
package pl.evririo.soou.me.child.ui.settings

import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface SettingsMVP {

    interface View {

    }

    interface Presenter : LifecyclePresenter<View> {

        fun logout()

        fun isLoggedIn(): Boolean

        fun isPremium(): Boolean

        fun isChildPresent(): Boolean

        fun isDemo(): Boolean

    }
}
