/*
 * Covers the entrance screen after a login or in the demo. The tests check the selected first
 * child and her photo, the sparkle overlay and the looping sound, and the moves to the child room
 * and the child list. They also check the arithmetic question that guards settings, a profile
 * refresh without the network, and leaving the demo for the login screen.
 */
package pl.evririo.soou.me.child

import android.view.View
import bg.renlatec.twinkle.Twinkle
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.network.responses.Gender
import pl.evririo.soou.me.child.ui.childlist.ChildListController
import pl.evririo.soou.me.child.ui.childroom.ChildRoomController
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.login.LoginController
import pl.evririo.soou.me.child.ui.settings.SettingsAuthenticationDialog
import pl.evririo.soou.me.child.ui.settings.SettingsController

@RunWith(RobolectricTestRunner::class)
class EntranceTest {

    @Test
    fun entrance() {
        val activity = startApp()
        activity.logIn()
        val entrance = activity.top as EntranceController
        // The first child, with her photo
        assertEquals("Ania", prefs.selectedChild!!.firstName)
        assertTrue(loaded(entrance.childImage))
        // Sparkles come and go in the waterfall's overlay
        val sparkles = Twinkle::class.java.getDeclaredField("sparkles").apply { isAccessible = true }
        waitUntil { (sparkles.get(entrance.twinkle) as Map<*, *>).isNotEmpty() }
        // The entrance sound loops
        assertEquals("file:///android_asset/entrance.m4a", entrance.player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertEquals(Player.REPEAT_MODE_ALL, entrance.player.repeatMode)
        waitUntil { entrance.player.isPlaying }

        tap(entrance.find(R.id.root))
        // The room is opened with the selected child's gender.
        assertEquals(Gender.FEMALE, (activity.top as ChildRoomController).gender)
        activity.router.handleBack()

        tap(entrance.find(R.id.child_image))
        waitUntil { activity.top is ChildListController }
        // The profile's rows are stored in the background after the tables are cleared
        waitUntil { storedChildren().map { it.firstName } == listOf("Ania", "Staś") }
    }

    @Test
    fun settingsNeedTheAnswer() {
        val activity = startApp()
        activity.logIn()
        tap(activity.top.find(R.id.settings))
        // The dialog is found by the tag its controller uses when showing it.
        val question = activity.supportFragmentManager
            .findFragmentByTag(EntranceController.SETTINGS_AUTHENTICATION_DIALOG) as SettingsAuthenticationDialog
        val dialog = question.dialog!!
        // The question shown is the equation's text form.
        assertEquals(question.equation.toString(), question.question.text.toString())
        // One more than the right answer is wrong: it shows the wrong-answer dialog and leaves the
        // entrance on top.
        question.answer.setText("${question.equation.answer + 1}")
        assertEquals(app.getString(R.string.wrong_answer), dialogAfter { tap(dialog.findViewById(R.id.accept)!!) })
        assertTrue(activity.top is EntranceController)

        // The right answer opens settings.
        question.answer.setText("${question.equation.answer}")
        tap(dialog.findViewById(R.id.accept)!!)
        assertTrue(activity.top is SettingsController)
    }

    /** A refresh without the network ends its progress and says so (the child's photo asks for it). */
    @Test
    fun refreshWithoutNetwork() {
        val activity = startApp()
        activity.logIn()
        val entrance = activity.top as EntranceController
        whileUnreachable("sooume/offline/profile") {
            tap(entrance.find(R.id.child_image))
            waitUntil { entrance.progressOverlay.visibility == View.GONE }
            // The stored children survive the failed refresh, and the entrance stays on top.
            assertTrue(app.component.database().childrenDao().getChildren().result().isNotEmpty())
            assertTrue(activity.top is EntranceController)
        }
    }

    @Test
    fun leaveDemo() {
        val activity = startApp()
        // The demo entry point needs no login.
        tap(activity.top.find(R.id.tryWithoutLogin))
        waitUntil { activity.top is EntranceController }
        tap(activity.top.find<View>(R.id.leave_demo))
        // Leaving the demo goes straight to the login screen.
        assertTrue(activity.top is LoginController)
    }
}
