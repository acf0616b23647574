package pl.evririo.soou.me.child

import android.view.View
import android.widget.ImageView
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.ui.books.BooksController
import pl.evririo.soou.me.child.ui.childroom.ChildRoomController
import pl.evririo.soou.me.child.ui.entrance.EntranceController
import pl.evririo.soou.me.child.ui.main.MainActivity
import pl.evririo.soou.me.child.ui.recordings.RecordingsController

@RunWith(RobolectricTestRunner::class)
class ChildRoomTest {

    private val zone = TimeZone.getDefault()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun drawn(view: ImageView) = shadowOf(view.drawable).createdFromResId

    /** Logs in, opens the child room and, once its readers are shown, the second one's recordings. */
    private fun openRoomAndRecordings(): Pair<MainActivity, ChildRoomController> {
        val activity = startApp()
        activity.logIn()
        tap(activity.top.find(R.id.root))
        val room = activity.top as ChildRoomController
        waitUntil { room.relationList.take(2).all { loaded(it) } }
        tap(room.relationList[1])
        return activity to room
    }

    @Test
    fun childRoom() {
        hourNow(12)
        val activity = startApp()
        activity.logIn()
        tap(activity.top.find(R.id.root))
        val room = activity.top as ChildRoomController
        // Ania, a girl, at noon
        assertEquals(R.drawable.child_room_female_day_portrait_background, drawn(room.background))
        assertEquals(R.drawable.child_room_light_day, drawn(room.light))
        // Her two readers' photos; the other places stay empty
        waitUntil { room.relationList.take(2).all { loaded(it) } }
        assertEquals(List(6) { R.drawable.grey_gradient_circle }, room.relationList.drop(2).map { drawn(it) })

        tap(room.relationList[1])
        assertTrue(activity.top is RecordingsController)
        assertEquals("Jan", prefs.selectedReader!!.name)
        activity.router.handleBack()
        // Coming back reloads the profile and draws the room again
        assertEquals(View.VISIBLE, room.progressOverlay.visibility)
        waitUntil { room.progressOverlay.visibility == View.GONE && room.relationList.take(2).all { loaded(it) } }

        tap(room.book)
        assertTrue(activity.top is BooksController)
    }

    @Test
    fun boyAtNight() {
        hourNow(22)
        val activity = startApp()
        tap(activity.top.find(R.id.tryWithoutLogin))
        waitUntil { activity.top is EntranceController && prefs.selectedChild != null }
        tap(activity.top.find(R.id.root))
        val room = activity.top as ChildRoomController
        assertEquals(R.drawable.child_room_male_night_portrait_background, drawn(room.background))
        assertEquals(R.drawable.child_room_light_night, drawn(room.light))
        assertEquals(R.drawable.child_room_male_toy_background, drawn(room.toyFrame))
    }

    /** Back from a reader's recordings the profile can't be had: the room says so and is drawn. */
    @Test
    fun refreshWithoutNetwork() {
        hourNow(12)
        val (activity, room) = openRoomAndRecordings()
        whileUnreachable("offline/profile") {
            assertEquals(app.getString(R.string.no_internet_connection), dialogAfter { activity.router.handleBack() })
            waitUntil { room.progressOverlay.visibility == View.GONE }
            assertTrue(app.component.database().readersDao().getReaders(1).result().isNotEmpty())
            assertEquals(R.drawable.child_room_female_day_portrait_background, drawn(room.background))
            // The readers are loaded again, so a tap on one finds them
            tap(room.relationList[1])
        }
    }

    /** Back from a reader's recordings the profile has no child left: the room closes. */
    @Test
    fun refreshWithNoChildLeft() {
        val (activity) = openRoomAndRecordings()
        assertTrue(activity.top is RecordingsController)
        withoutChildren {
            activity.router.handleBack()
            waitUntil { activity.top is EntranceController }
            assertEquals(null, prefs.selectedChild)
        }
    }
}
