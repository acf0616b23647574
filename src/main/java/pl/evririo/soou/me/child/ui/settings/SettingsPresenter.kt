/*
 * Answers the settings screen's questions from AppPreferences. Login means an access token is
 * present, and premium means account details carry a subscription. Logout nulls the access token,
 * refresh token and selected child, and leaves the demo flag unchanged.
 */
package pl.evririo.soou.me.child.ui.settings

import javax.inject.Inject

import pl.evririo.soou.me.child.app.AppPreferences
import pl.evririo.soou.me.child.lib.ui.DefaultLifecyclePresenter

class SettingsPresenter @Inject constructor(
        private val preferences: AppPreferences
) : DefaultLifecyclePresenter<SettingsMVP.View>(), SettingsMVP.Presenter {

    override fun isLoggedIn(): Boolean = preferences.accessToken != null

    override fun isDemo(): Boolean = preferences.isDemo

    override fun isPremium(): Boolean = preferences.accountDetails!!.subscription != null

    override fun isChildPresent(): Boolean = preferences.selectedChild != null

    override fun onAttach() {}

    override fun logout() {
        preferences.accessToken = null
        preferences.refreshToken = null
        preferences.selectedChild = null
    }
}
