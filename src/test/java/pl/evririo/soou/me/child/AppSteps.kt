package pl.evririo.soou.me.child

import android.Manifest
import android.view.View
import android.widget.EditText
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.main.MainActivity
import pl.evririo.soou.me.child.ui.nanny.NannyController
import pl.evririo.soou.me.child.ui.settings.SettingsAuthenticationDialog
import pl.evririo.soou.me.child.ui.settings.SettingsController

/** Steps through the running app: start, wait, tap, and the Entrance's arithmetic question. */
internal object AppSteps {

    fun start(): Pair<MainActivity, Router> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        return activity to activity.router
    }

    /** Idles the main looper (advancing its clock) until [done] holds, at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        idle(100)
        waitUntil(100, done = done)
    }

    inline fun <reified T : Controller> awaitTop(router: Router): T {
        idleUntil { router.backstack.lastOrNull()?.controller() is T && router.backstack.last().controller().isAttached }
        return router.backstack.last().controller() as T
    }

    fun tap(view: View) {
        assertTrue(view.performClick())
        idle(100)
    }

    fun tap(controller: Controller, id: Int) = tap(controller.view!!.findViewById<View>(id)!!)

    /** Opens the Entrance as the login does, without the server. */
    fun entrance(router: Router): EntranceController {
        router.pushController(RouterTransaction.with(EntranceController()))
        return awaitTop(router)
    }

    /** Logs in on the login screen as the stub server's parent; the app opens the Entrance. */
    fun logIn(router: Router): EntranceController {
        val login = awaitTop<LoginController>(router)
        login.view!!.findViewById<EditText>(R.id.email)!!.setText("parent@example.com")
        login.view!!.findViewById<EditText>(R.id.password)!!.setText("secret1")
        tap(login, R.id.logIn)
        // As MainActivity.logIn: until the selected child's picture is shown
        return awaitTop<EntranceController>(router).also { entrance -> idleUntil { loaded(entrance.childImage) } }
    }

    /** Settings' monitoring row with the location permission granted: the nanny screen. */
    fun openNanny(activity: MainActivity, router: Router): NannyController {
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        tap(openSettings(activity, router), R.id.activate_nanny_container)
        return awaitTop(router)
    }

    /** Taps the Entrance's settings, answers its arithmetic question and waits for Settings. */
    fun openSettings(activity: MainActivity, router: Router): SettingsController {
        tap(awaitTop<EntranceController>(router), R.id.settings)
        val tag = EntranceController.SETTINGS_AUTHENTICATION_DIALOG
        idleUntil { activity.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        val question = activity.supportFragmentManager.findFragmentByTag(tag) as SettingsAuthenticationDialog
        question.answer.setText(question.equation.answer.toString())
        tap(question.dialog!!.findViewById<View>(R.id.accept)!!)
        return awaitTop(router)
    }
}
