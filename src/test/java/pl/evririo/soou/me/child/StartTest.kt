/*
 * Checks that the manifest's launcher is MainActivity and that starting it shows the login
 * controller with its email, password, log in and try without login views shown.
 */
package pl.evririo.soou.me.child

import android.widget.EditText
import com.bluelinelabs.conductor.Conductor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.evririo.soou.me.child.ui.main.MainActivity

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun manifestLauncherShowsLoginScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Attaching to the same container gives back the router the activity already set up, so
        // its backstack is the app's own.
        val router = Conductor.attachRouter(activity, activity.findViewById(R.id.container)!!, null)
        assertEquals("LOGIN_CONTROLLER", router.backstack.last().tag())
        assertTrue(activity.findViewById<EditText>(R.id.email)!!.isShown)
        assertTrue(activity.findViewById<EditText>(R.id.password)!!.isShown)
        assertTrue(activity.findViewById<android.view.View>(R.id.logIn)!!.isShown)
        assertTrue(activity.findViewById<android.view.View>(R.id.tryWithoutLogin)!!.isShown)
    }
}
