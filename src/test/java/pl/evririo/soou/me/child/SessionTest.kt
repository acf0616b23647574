/*
 * Covers the session around startup and tokens: the logging tree and missing push token at start,
 * a 401 answered by a refresh and retry, the expiry dialog when no refresh token is left, one
 * dialog after the activity is recreated, and the Firebase messaging service storing a new push
 * token.
 */
package pl.evririo.soou.me.child

import android.app.Service
import android.content.DialogInterface
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import pl.evririo.soou.me.child.app.AppFirebaseMessagingService
import pl.evririo.soou.me.child.app.BugfenderTree
import pl.evririo.soou.me.child.ui.childlist.ChildListController
import pl.evririo.soou.me.child.ui.login.LoginController
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun start() {
        val activity = startApp()
        assertTrue(Timber.forest().any { it is BugfenderTree })
        // Without Google Play services the instance id task fails, and no token is stored.
        waitUntil { ShadowLog.getLogs().any { it.msg.startsWith("Firebase getInstanceId failed!") } }
        assertEquals(null, prefs.deviceInstanceId)
        // single() also fails if the backstack holds more than the login controller.
        assertEquals("LOGIN_CONTROLLER", activity.router.backstack.single().tag())
        assertTrue(activity.top is LoginController)
    }

    @Test
    fun tokenRefreshAndExpiry() {
        val activity = startApp()
        activity.logIn()
        val entrance = activity.top
        val expired = prefs.accessToken
        // Marking the stub's record expired makes the next authorised call fail.
        stub.accessTokens.getValue(expired!!).expiresAt = 0
        // The child image reloads the profile: 401, refresh, retry
        tap(entrance.find(R.id.child_image))
        waitUntil { activity.top is ChildListController }
        assertNotEquals(expired, prefs.accessToken)
        // The new token differs from the expired one and the stub knows it.
        assertTrue(stub.accessTokens.containsKey(prefs.accessToken))

        stub.accessTokens.getValue(prefs.accessToken!!).expiresAt = 0
        // With the refresh token cleared, the next 401 cannot be refreshed and ends in the dialog.
        prefs.refreshToken = null
        activity.router.handleBack()
        // Back at Entrance the profile reload gets 401 with no refresh token: the expiry dialog
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.token_expired_warning), shadowOf(dialog).message)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        // Confirming the dialog leaves only the login controller.
        assertEquals(listOf<Any>(LoginController::class), activity.router.backstack.map { it.controller()::class })
    }

    @Test
    fun tokenExpiryAfterTheActivityIsRecreatedShowsOneDialog() {
        // The first activity runs its whole lifecycle to destroy before a new one starts.
        launch().pause().stop().destroy()
        startApp()
        // Published straight on the bus rather than through a 401.
        app.component.tokenExpiredEventBus().publishTokenExpired()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        // Only the new activity's dialog: the destroyed one no longer listens
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun newPushTokenIsStored() {
        startApp()
        // The manifest's service for Firebase messaging events, created as the system would
        val service = app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(service.serviceInfo.name) as Class<Service>
        assertEquals(AppFirebaseMessagingService::class.java, type)
        // Built through Robolectric so onCreate runs before onNewToken.
        val messaging = Robolectric.buildService(type).create().get() as AppFirebaseMessagingService
        messaging.onNewToken("push-token-2")
        assertEquals("push-token-2", prefs.deviceInstanceId)
    }
}
