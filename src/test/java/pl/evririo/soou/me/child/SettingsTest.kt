/*
 * Walks the settings screen in four account states: logged in unpaid, logged in paid, logged out
 * and demo. It checks the account action label, the banner drawable and where the banner and rows
 * lead. The monitoring row first needs a selected child and location permission. The stub's first
 * user gets a subscription only inside try and loses it in finally.
 */
package pl.evririo.soou.me.child

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.nanny.NannyController
import pl.evririo.soou.me.child.ui.sales.SalesController
import pl.evririo.soou.me.child.ui.settings.SettingsController
import stubserver.StubServer
import stubserver.Subscription

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /** Logged in: "Log out", go-premium banner to Sales (gone when paid), monitoring needs a child. */
    @Test
    fun loggedIn() {
        // Kept to change the first user's subscription on the shared stub.
        val stub = StubServer.shared()
        val (activity, router) = AppSteps.start()
        AppSteps.logIn(router)
        var settings = AppSteps.openSettings(activity, router)
        assertEquals("Log out", settings.accountActionName.text)
        // createdFromResId tells which drawable the banner was built from.
        assertEquals(R.drawable.go_premium_baner, shadowOf(settings.baner.drawable).createdFromResId)
        tap(settings.baner)
        awaitTop<SalesController>(router)
        router.handleBack()

        val child = prefs.selectedChild
        // Clearing the selected child makes the monitoring row show its dialog.
        prefs.selectedChild = null
        tap(awaitTop<SettingsController>(router), R.id.activate_nanny_container)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Choose a child first.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.dismiss()
        prefs.selectedChild = child
        // With the child restored and coarse location granted, the same tap opens the nanny
        // screen.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(awaitTop<SettingsController>(router), R.id.activate_nanny_container)
        awaitTop<NannyController>(router)
        router.handleBack()

        tap(awaitTop<SettingsController>(router), R.id.account_action_container)
        // Logging out returns the router to a single controller and clears the access token.
        AppSteps.idleUntil { router.backstackSize == 1 }
        assertNull(prefs.accessToken)

        // A FAMILY subscription hides the banner at the next login.
        stub.data.users[0].subscription = Subscription(code = "FAMILY")
        try {
            AppSteps.logIn(router)
            assertEquals(View.GONE, AppSteps.openSettings(activity, router).baner.visibility)
        } finally {
            stub.data.users[0].subscription = null
        }
    }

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

        prefs.isDemo = true
        AppSteps.entrance(router)
        settings = AppSteps.openSettings(activity, router)
        assertEquals("Leave demo", settings.accountActionName.text)
        // In demo both rows lead to sales; the settings controller is fetched again after each
        // back.
        for (row in listOf(R.id.device_name_container, R.id.activate_nanny_container)) {
            tap(settings, row)
            awaitTop<SalesController>(router)
            router.handleBack()
            settings = awaitTop(router)
        }
        tap(settings, R.id.account_action_container)
        AppSteps.idleUntil { router.backstackSize == 1 }
        // Leaving demo shows the login button again.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.logIn)!!.visibility)
    }
}
