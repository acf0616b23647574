/*
 * Checks the child list reached by tapping the child's photo on the entrance screen. The list
 * shows the profile's children, and choosing one returns to the entrance with that child selected
 * and kept after the profile reloads. A profile without children gives an empty list.
 */
package pl.evririo.soou.me.child

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.ui.childlist.ChildListController
import pl.evririo.soou.me.child.ui.entrance.EntranceController

@RunWith(RobolectricTestRunner::class)
class ChildListTest {

    @Test
    fun chooseChild() {
        val activity = startApp()
        activity.logIn()
        val entrance = activity.top as EntranceController
        tap(entrance.find(R.id.child_image))
        waitUntil { activity.top is ChildListController }
        val recycler = activity.top.find<RecyclerView>(R.id.recycler)
        // Two children take three adapter items, so a bound holder at position 2 means every tile
        // is bound.
        waitUntil { recycler.adapter?.itemCount == 3 && recycler.findViewHolderForAdapterPosition(2) != null }
        // The grid's second tile is an empty one
        val names = (0 until 3).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.child_name)!! }
        // Only visible names are counted, which leaves out the empty tile.
        assertEquals(listOf("Ania", "Staś"), names.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })

        // Tapping the third tile, the second child, selects that child and closes the list at
        // once.
        tap(recycler.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.child_image)!!)
        assertTrue(activity.top === entrance)
        assertEquals("Staś", prefs.selectedChild!!.firstName)
        // Back at Entrance the profile is reloaded and the chosen child kept
        waitUntil { entrance.progressOverlay.visibility == View.GONE && loaded(entrance.childImage) }
        // After the reload, the selection still points at child 2.
        assertEquals(2L, prefs.selectedChild!!.childId)
    }

    @Test
    fun noChildLeft() {
        val activity = startApp()
        activity.logIn()
        withoutChildren {
            tap(activity.top.find(R.id.child_image))
            waitUntil { (activity.top as? ChildListController)?.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter != null }
            // With no children the adapter is set but holds no items, not even an empty tile.
            assertEquals(0, activity.top.find<RecyclerView>(R.id.recycler).adapter!!.itemCount)
        }
    }
}
