/*
 * Opens Grandpa's recordings screen from the child room and checks it end to end: stored progress
 * on a tile, the category filter, pull to refresh with and without the network, and opening the
 * new player. Both tests reach the screen the same way: log in, open the child room, wait until
 * the reader images are requested, then tap the second relation. The second test pulls while
 * withoutChildren is in effect and checks that the list keeps what it had once the profile has no
 * selected child.
 */
package pl.evririo.soou.me.child

import android.view.View
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerController
import pl.evririo.soou.me.child.ui.recordings.RecordingGridAdapter
import pl.evririo.soou.me.child.ui.recordings.RecordingsController

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {

    @Test
    fun readersRecordingsShowProgressFilterByCategoryRefreshAndOpenThePlayer() {
        val s = Stories().logIn()
        // Half of Grandpa's sea story (2.5 s) was heard before
        Completable.fromAction { s.app.component.database().readingProgressDao().insertReadingProgress(ReadingProgress(0, 1, null, 2, 41, 1250)) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        val room = s.openChildRoom()
        // The second reader's image being requested shows the relation list is filled before index
        // 1 is tapped.
        s.waitUntil { s.requested().contains("/files/reader-2.png") }
        tap(room.relationList[1]) // Grandpa
        s.waitUntil { s.top is RecordingsController }
        val recordings = s.top as RecordingsController
        val tile = { position: Int -> recordings.recycler.findViewHolderForAdapterPosition(position) as RecordingGridAdapter.RecordingsViewHolder? }
        // Two items with a single stored recording: the second is an empty place.
        s.waitUntil { recordings.recycler.adapter?.itemCount == 2 && recordings.recycler.childCount == 2 } // with an empty place
        assertEquals("Jan", recordings.lectorName.text)
        assertEquals(50, tile(0)!!.progressBar.progress)

        // None of his recordings is a lullaby (the third category)
        val lullabies = recordings.categoriesRecycler.getChildAt(2).findViewById<View>(R.id.category_icon)!!
        // Tapping the same category again clears the filter, bringing the count back to 2.
        tap(lullabies)
        s.waitUntil { recordings.recycler.adapter?.itemCount == 0 }
        tap(lullabies)
        s.waitUntil { recordings.recycler.adapter?.itemCount == 2 }

        // Without the network a pull says so and keeps the stored recordings
        whileUnreachable("sooume/offline/profile") {
            assertEquals("No internet connection", dialogAfter { recordings.refresh.pull() })
        }
        // The failed pull keeps the one stored recording.
        assertEquals(1, s.app.component.database().recordingsDao().getRecordings(2, 1).result().size)

        // Pulling down reloads the profile: Mum's recording is now his too
        val mums = s.stub.data.recordings[0]
        // Reassigned on the shared stub and restored in finally, so later tests see Mum's
        // recording as hers again.
        mums.readerId = 2
        try {
            recordings.refresh.pull()
            s.waitUntil { tile(1)?.recordingImageContainer?.visibility == View.VISIBLE } // no empty place now
        } finally {
            mums.readerId = 1
        }

        tap(tile(0)!!.recordingImage)
        s.waitUntil { s.top is NewPlayerController }
        val player = s.top as NewPlayerController
        // The tile hands reader 2 to the player.
        assertEquals(2L, player.getProvidedReaderId())
    }

    @Test
    fun aPullWhenTheProfileHasNoChildLeftLoadsNothing() {
        val s = Stories().logIn()
        val room = s.openChildRoom()
        s.waitUntil { s.requested().contains("/files/reader-2.png") }
        tap(room.relationList[1]) // Grandpa
        s.waitUntil { s.top is RecordingsController }
        val recordings = s.top as RecordingsController
        s.waitUntil { recordings.recycler.adapter?.itemCount == 2 }
        withoutChildren {
            recordings.refresh.pull()
            s.waitUntil { s.app.component.preferences().selectedChild == null }
        }
        idle(1500) // past the reload's delay
        // Still two items: with no child left the reload loads nothing and does not clear the
        // list.
        assertEquals(2, recordings.recycler.adapter?.itemCount)
    }
}
