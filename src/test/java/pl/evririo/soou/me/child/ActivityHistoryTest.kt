/*
 * Runs the app under Robolectric against the shared stub server and checks the activity history
 * screen. One test lists the selected child's history, then declines and confirms deletion. The
 * other starts with an empty history and fills it before the app returns to the foreground. Both
 * change the stub child's history in place and restore it from a snapshot in finally, so later
 * tests using the same shared stub see the original entries.
 */
package pl.evririo.soou.me.child

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bluelinelabs.conductor.RouterTransaction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.evririo.soou.me.child.AppSteps.awaitTop
import pl.evririo.soou.me.child.AppSteps.tap
import pl.evririo.soou.me.child.ui.activityhistory.ActivityHistoryController
import pl.evririo.soou.me.child.ui.main.MainActivity
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ActivityHistoryTest {

    /** The child's history from the server; delete clears it only once confirmed. */
    @Test
    fun listAndClear() {
        val stub = StubServer.shared()
        val (activity, router) = AppSteps.start()
        AppSteps.logIn(router)
        // The selected child is set by the login above, and the stub record with the same id is
        // the one the screen loads.
        val child = stub.data.children.first { it.childId == prefs.selectedChild!!.childId }
        // A snapshot used both as the expected list and to restore the stub afterwards.
        val history = child.history.toList()
        AppSteps.openNanny(activity, router)
        // As the nanny screen's history button does (it shows while monitoring runs)
        router.pushController(RouterTransaction.with(ActivityHistoryController()))
        val screen = awaitTop<ActivityHistoryController>(router)
        // Requiring a non-empty history keeps an empty list (0 == 0) from passing without checking
        // anything.
        AppSteps.idleUntil { screen.recycler.childCount == history.size && history.isNotEmpty() }
        assertEquals(history.map { it.title },
            (0 until history.size).map { screen.recycler.getChildAt(it).findViewById<TextView>(R.id.activity_message)!!.text })
        try {
            // The negative answer comes first. It must leave the history intact, and then the
            // positive answer empties it.
            for (answer in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
                tap(screen.view!!.findViewById<View>(R.id.activity_history_delete)!!)
                tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(answer))
                AppSteps.idleUntil { screen.progressBar.visibility == View.GONE }
                // Expects a non-empty history after declining and an empty one after confirming.
                assertEquals(answer == DialogInterface.BUTTON_NEGATIVE, child.history.isNotEmpty())
            }
            assertEquals(View.VISIBLE, screen.emptyListMessage.visibility)
            AppSteps.idleUntil { screen.recycler.childCount == 0 }
        } finally {
            // Restores the stub even if an assertion failed.
            child.history.clear()
            child.history += history
        }
    }

    /** An empty history, then entries at the next load (the app back from the background). */
    @Test
    fun emptyThenFilled() {
        val stub = StubServer.shared()
        // Started directly rather than through AppSteps.start, so the activity controller stays
        // available for the pause and resume below.
        val app = Robolectric.buildActivity(MainActivity::class.java).setup().visible()
        val router = app.get().router
        AppSteps.logIn(router)
        val child = stub.data.children.first { it.childId == prefs.selectedChild!!.childId }
        val history = child.history.toList()
        try {
            child.history.clear()
            router.pushController(RouterTransaction.with(ActivityHistoryController()))
            val screen = awaitTop<ActivityHistoryController>(router)
            AppSteps.idleUntil { screen.emptyListMessage.visibility == View.VISIBLE }
            // Entries are added on the server only after the screen has shown its empty state.
            child.history += history
            app.pause().stop()
            // The screen must reload on return to the foreground to pick up the new entries.
            app.start().resume()
            // Again, a non-empty history keeps the wait from passing on zero rows.
            AppSteps.idleUntil { screen.recycler.childCount == history.size && history.isNotEmpty() }
            assertEquals(View.VISIBLE, screen.recycler.visibility)
            assertEquals(View.GONE, screen.emptyListMessage.visibility)
        } finally {
            child.history.clear()
            child.history += history
        }
    }
}
