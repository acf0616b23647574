package pl.evririo.soou.me.child

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.sales.SalesController

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Without a login: "Log in" and the sign-in banner back to login; in demo: "Leave demo", Sales for name and monitor. */
    @Test
    fun loggedOutAndDemo() {
        val (activity, router) = AppSteps.start()
        AppSteps.entrance(router)
        var settings = AppSteps.openSettings(activity, router)
        assertEquals("Log in", settings.accountActionName.text)
        assertEquals(R.drawable.sign_in_baner, shadowOf(settings.baner.drawable).createdFromResId)
        assertEquals("1.0.16", settings.appVersion.text)
        tap(settings.baner)
        AppSteps.idleUntil { router.backstackSize == 1 }
        assertEquals("LOGIN_CONTROLLER", router.backstack.last().tag())

        AppSteps.prefs.isDemo = true
        AppSteps.entrance(router)
        settings = AppSteps.openSettings(activity, router)
        assertEquals("Leave demo", settings.accountActionName.text)
        for (row in listOf(R.id.device_name_container, R.id.activate_nanny_container)) {
            tap(settings, row)
            awaitTop<SalesController>(router)
            router.handleBack()
            settings = awaitTop(router)
        }
        tap(settings, R.id.account_action_container)
        AppSteps.idleUntil { router.backstackSize == 1 }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logIn)!!.visibility)
    }
}
