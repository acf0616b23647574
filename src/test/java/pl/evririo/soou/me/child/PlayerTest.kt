/*
 * Drives the book player and its chapter list through Robolectric, with the shared stub server
 * behind the app. The first test logs in, selects Grandpa as reader, adds a chapter to the stub's
 * second book only while the player controller loads, then plays, pauses, steps between parts,
 * records an acknowledgement and closes. The second test binds one view holder to two chapter
 * items in turn. Every test here runs with RecorderMakingItsFile as the MediaRecorder shadow, so
 * preparing a recorder also creates its output file.
 */
package pl.evririo.soou.me.child

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.ui.player.ChapterAdapter
import pl.evririo.soou.me.child.ui.player.ChapterItem
import pl.evririo.soou.me.child.ui.player.PlayerController
import pl.evririo.soou.me.child.ui.player.PlayerType
import stubserver.ChapterData

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecorderMakingItsFile::class])
class PlayerTest {

    @Test
    fun oldPlayerButtonsPlayPauseMoveBetweenChaptersAcknowledgeAndClose() {
        val s = Stories().logIn()
        // Granted up front for the acknowledgement recording made later through the favourite
        // button.
        shadowOf(s.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // Grandpa reads Ania the second book, to which a second paid chapter is added here
        val grandpa = s.app.component.database().readersDao().getReaders(1).subscribeOn(Schedulers.io()).blockingGet().first { it.readerId == 2L }
        s.app.component.preferences().selectedReader = grandpa
        val added = ChapterData(23, "The stars", 1000, false, mutableListOf())
        // The stub instance is shared by every test in the JVM, so the extra chapter is removed
        // again in the finally block.
        s.stub.data.books[1].chapters += added
        // Reading playerManager throws until the controller has set it, so runCatching turns that
        // into the readiness check for the push.
        val player = try {
            (s.push(PlayerController(grandpa, 2, PlayerType.BOOK)) as PlayerController).also { player ->
                s.waitUntil { runCatching { player.playerManager }.isSuccess }
            }
        } finally {
            s.stub.data.books[1].chapters -= added
        }
        // The count reads "of 2" because the book has two chapters while it loads, and the overlay
        // is already hidden by the time it is checked.
        assertEquals("Downloading 1 of 2", player.downloadCount.text)
        assertEquals(View.GONE, player.downloadOverlay.visibility)
        assertEquals("Part 1", player.partName.text)

        // Each tap on playOrPause flips isPlaying, and next or previous moves the part label by
        // one.
        tap(player.playOrPause)
        assertTrue(player.playerManager.isPlaying)
        tap(player.playOrPause)
        assertFalse(player.playerManager.isPlaying)
        tap(player.next)
        assertEquals("Part 2", player.partName.text)
        tap(player.previous)
        assertEquals("Part 1", player.partName.text)

        // The favourite button opens the acknowledgement dialog, which recordAcknowledgement waits
        // for by its tag and records in.
        tap(player.view!!.findViewById(R.id.favourite)!!)
        val acknowledgement = s.recordAcknowledgement()
        // The stub receives child 1 and book 2 with no recording id.
        assertEquals(listOf(1L, 2L, null), listOf(acknowledgement.childId, acknowledgement.bookId, acknowledgement.recordingId))

        tap(player.view!!.findViewById(R.id.cancel)!!)
        assertFalse(s.top is PlayerController)
        // Closed, it counts listening time no more
        s.waitUntil { player.isDestroyed }
        // The timer is checked only once the controller is destroyed, since closing merely pops it
        // first.
        assertTrue(player.timer.isDisposed)
    }

    @Test
    fun aRecycledChapterRowWithoutProgressShowsNone() {
        val s = Stories()
        val chapter = { id: Long -> Chapter(id, 1, null, null, null, "", id, 1000, false) }
        // The first item's progress value of 500 against the chapter's 1000 is asserted as 50 on
        // the bar.
        val adapter = ChapterAdapter(listOf(
            ChapterItem(chapter(12), emptyList(), ReadingProgress(0, 1, 1, null, 12, 500)),
            ChapterItem(chapter(13), emptyList(), null)
        ), false, PlayerType.BOOK, object : ChapterAdapter.OnChapterClickListener {
            override fun onChapterClick(chapterItem: ChapterItem) = Unit
        })
        val row = adapter.createViewHolder(FrameLayout(s.activity), 0)
        adapter.bindViewHolder(row, 0)
        assertEquals(50, row.progressBar.progress)
        // Rebinding the same holder to the item with null progress must reset the bar to 0 and not
        // keep the 50 from the earlier bind.
        adapter.bindViewHolder(row, 1)
        assertEquals(0, row.progressBar.progress)
    }
}
