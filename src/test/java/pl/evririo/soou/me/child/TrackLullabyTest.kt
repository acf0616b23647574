/*
 * Checks the lullaby screen under Robolectric, with RxJava's computation scheduler swapped for a
 * TestScheduler so that virtual time drives the controller's timers. The test pushes a
 * TrackLullabyController with given settings and reads its player by reflection. It then moves
 * time past the lullaby's minutes to see playback and the keep-screen-on flag stop. Finally it
 * presses Back and checks that the arithmetic question keeps the lullaby on a wrong answer and
 * leaves it on the right one.
 */
package pl.evririo.soou.me.child

import android.os.Bundle
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.ui.settings.SettingsAuthenticationDialog
import pl.evririo.soou.me.child.ui.tracklullably.LULLABLY_SETTINGS
import pl.evririo.soou.me.child.ui.tracklullably.LullabySettings
import pl.evririo.soou.me.child.ui.tracklullably.TrackLullabyController

@RunWith(RobolectricTestRunner::class)
class TrackLullabyTest {

    /**
     * Undoes the handler set in the test, so later tests get the real schedulers again.
     */
    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun lullabyLoopsAtItsVolumeStopsAfterItsMinutesAndLeavingAsksTheQuestion() {
        val time = TestScheduler()
        // Installed before the push, so the controller's timers are built on the TestScheduler and
        // move only with advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val s = Stories().logIn()
        val below = s.top
        // Ania's settings after a story: lullaby 1 for 10 minutes at volume 0.4
        val settings = LullabySettings(1, 1, null, null, "Twinkle", 10, "http://127.0.0.1:${s.stub.server.port}/files/lullaby-1.wav", 0.4f, false)
        val lullaby = s.push(TrackLullabyController(Bundle().apply { putParcelable(LULLABLY_SETTINGS, settings) }))
        // getDeclaredField with isAccessible reads the player field whatever its visibility.
        val field = TrackLullabyController::class.java.getDeclaredField("player").apply { isAccessible = true }
        // The field is filled some time after push returns, so the test waits for it before
        // casting.
        s.waitUntil { field.get(lullaby) != null }
        val player = field.get(lullaby) as SimpleExoPlayer
        assertTrue(File(s.app.filesDir, "lullaby-1.wav").exists())
        // Comparing one list shows all three values in a single failure message.
        assertEquals(listOf(0.4f, Player.REPEAT_MODE_ALL, true), listOf(player.volume, player.repeatMode, player.playWhenReady))
        // A lambda, so each call reads the window flags as they are at that moment.
        val screenOn = { s.activity.window.attributes.flags and FLAG_KEEP_SCREEN_ON != 0 }

        time.advanceTimeBy(9, TimeUnit.MINUTES)
        idle(20)
        // One minute short of the limit, playback goes on and the screen is kept on.
        assertTrue(screenOn() && player.playbackState != Player.STATE_IDLE)
        // 539 seconds counted so far: the time played, logged as the lullaby's minutes are, is 8 whole minutes
        assertEquals(8, TrackLullabyController::class.java.getDeclaredMethod("getPlayedTime").apply { isAccessible = true }.invoke(lullaby))
        time.advanceTimeBy(1, TimeUnit.MINUTES)
        idle(20)
        // At 10 of the 10 minutes, playback has stopped and the keep-screen-on flag is cleared.
        assertTrue(!screenOn() && player.playbackState == Player.STATE_IDLE)

        // Back asks a sum first: a wrong answer keeps the lullaby, the right one leaves it
        s.activity.onBackPressed()
        idle(20)
        val question = s.activity.supportFragmentManager.findFragmentByTag("SETTINGS_AUTHENTICATION_DIALOG") as SettingsAuthenticationDialog
        // One more than the equation's answer is always wrong.
        question.answer.setText("${question.equation.answer + 1}")
        tap(question.dialog!!.findViewById(R.id.accept)!!)
        assertEquals("Wrong answer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertSame(lullaby, s.top)
        question.answer.setText("${question.equation.answer}")
        tap(question.dialog!!.findViewById(R.id.accept)!!)
        // The right answer pops the lullaby, leaving the controller captured before the push on
        // top.
        assertSame(below, s.top)
    }
}
