/*
 * Drives the login screen under Robolectric against the stub server. It covers rejected e-mail and
 * password input, a successful login, automatic login on the next start, a Facebook result handed
 * back by hand, demo mode and the way to the sales screen. Each test starts the app and then
 * checks the top controller, the stored preferences, the local database and the tokens the stub
 * issued.
 */
package pl.evririo.soou.me.child

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.DefaultAudience
import com.facebook.login.LoginBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.sales.SalesController
import stubserver.User

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun logInWithEmailAndPassword() {
        val activity = startApp()
        val login = activity.top
        // Fills both fields, taps log in and returns what dialogAfter yields for that tap; the
        // assertions compare it with the expected message text.
        fun attempt(email: String, password: String): String {
            login.find<EditText>(R.id.email).setText(email)
            login.find<EditText>(R.id.password).setText(password)
            return dialogAfter { tap(login.find(R.id.logIn)) }
        }
        assertEquals(app.getString(R.string.invalid_email_message), attempt("parent@example", "secret1"))
        assertEquals(app.getString(R.string.empty_password_message), attempt("parent@example.com", ""))
        assertEquals(app.getString(R.string.password_too_short_message), attempt("parent@example.com", "secr"))
        // A well-formed address with a long enough password that the server still rejects gives
        // the server's own message, and the login screen stays on top.
        assertEquals("Wrong e-mail or password", attempt("parent@example.com", "secret2"))
        assertTrue(activity.top is LoginController)

        activity.logIn()
        // The saved token must be one the stub issued, and the stored account must be user 1.
        assertTrue(stub.accessTokens.containsKey(prefs.accessToken))
        assertEquals(1L, prefs.accountDetails!!.userId)
        assertFalse(prefs.isDemo)
        assertEquals(3, app.component.database().categoriesDao().getCategories().result().size)
        // The children reach local storage after the login returns, so this polls instead of
        // asserting at once.
        waitUntil { storedChildren().map { it.firstName } == listOf("Ania", "Staś") }
    }

    @Test
    fun autoLoginOnNextStart() {
        val first = launch()
        first.get().logIn(autoLogin = true)
        first.pause().stop().destroy()

        val next = startApp()
        waitUntil { next.top is EntranceController }
        // The login controller stays at the bottom of the back stack, with the untagged entrance
        // controller above it.
        assertEquals(listOf("LOGIN_CONTROLLER", null), next.router.backstack.map { it.tag() })
    }

    @Test
    fun facebookLogin() {
        // A parent who is not the stub data's first user, connected by a Facebook token only
        stub.data.users += User(2, "dad@example.com", "secret2", "fb-token-dad", 1, null, false, 3, "2030-12-31", null, mutableListOf(1, 2))
        // The finally block removes user 2 again, so the shared stub data is left as the other
        // tests expect it.
        try {
            val activity = startApp()
            tap(activity.top.find(R.id.facebook_login_button))
            // The tap must start the Facebook activity for a result; the rest of the test plays
            // that activity's part.
            assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
            // The served SDK's login result, as its login activity hands it back, with a token the stub knows
            val permissions = setOf("email", "public_profile")
            // Reflection builds the SDK's login request through its single six-parameter
            // constructor; isAccessible lets it be called even if it is not public.
            val request = Class.forName("com.facebook.login.LoginClient\$Request").declaredConstructors.single { it.parameterCount == 6 }
                .apply { isAccessible = true }
                .newInstance(LoginBehavior.NATIVE_WITH_FALLBACK, permissions, DefaultAudience.FRIENDS, "rerequest", FacebookSdk.getApplicationId(), "auth-1")
            val token = AccessToken("fb-token-dad", FacebookSdk.getApplicationId(), "fb-user", permissions,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
            // createTokenResult is invoked with a null receiver, so it is static; its token string
            // is the one given to user 2 above.
            val result = Class.forName("com.facebook.login.LoginClient\$Result")
                .getDeclaredMethod("createTokenResult", request.javaClass, AccessToken::class.java)
                .apply { isAccessible = true }
                .invoke(null, request, token) as Parcelable
            // Delivering the result under the SDK's login request code, in this extra, is what
            // lets the app's Facebook callback log in as user 2.
            shadowOf(activity).callOnActivityResult(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), Activity.RESULT_OK,
                Intent().putExtra("com.facebook.LoginFragment:Result", result))

            waitUntil { activity.top is EntranceController }
            assertTrue(stub.accessTokens.containsKey(prefs.accessToken))
            assertEquals(2L, prefs.accountDetails!!.userId)
        } finally {
            stub.data.users.removeIf { it.userId == 2L }
        }
    }

    @Test
    fun tryWithoutLogin() {
        val activity = startApp()
        tap(activity.top.find(R.id.tryWithoutLogin))
        waitUntil { activity.top is EntranceController }
        // Demo mode stores no access token but marks the preferences as demo.
        assertTrue(prefs.isDemo)
        assertNull(prefs.accessToken)
        waitUntil { prefs.selectedChild?.firstName == "Demo" }
        assertEquals(View.VISIBLE, activity.top.find<View>(R.id.leave_demo).visibility)
        assertEquals(3, app.component.database().categoriesDao().getCategories().result().size)
    }

    @Test
    fun noAccountOpensSales() {
        val activity = startApp()
        tap(activity.top.find(R.id.noAccount))
        assertTrue(activity.top is SalesController)
    }
}
