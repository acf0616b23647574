package pl.evririo.soou.me.child

import android.Manifest
import android.view.View
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerController
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerType
import pl.evririo.soou.me.child.ui.tracklullably.TrackLullabyController

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecorderMakingItsFile::class])
class NewPlayerTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    private fun Stories.open(readerId: Long, id: Long, type: NewPlayerType) =
        (push(NewPlayerController(readerId, id, type)) as NewPlayerController).also { player ->
            waitUntil { player.chapterRv.childCount == 2 }
        }

    private fun Stories.progress(chapterId: Long) = app.component.database().readingProgressDao().getAllReadingProgress()
        .subscribeOn(Schedulers.io()).blockingGet().singleOrNull { it.childId == 1L && it.chapterId == chapterId }?.progress

    @Test
    fun bookPlaysItsChaptersWithTheirIllustrationsSavesProgressAndEndsInTheLullaby() {
        val s = Stories().logIn()
        val player = s.open(1, 1, NewPlayerType.BOOK)
        // Both paid chapters of the book were downloaded, counted on screen
        assertEquals("Downloading 1 of 2", player.downloadCount.text)
        assertEquals(View.GONE, player.downloadOverlay.visibility)
        assertTrue(s.requested().containsAll(listOf("/files/book-1-chapter-12.wav", "/files/book-1-chapter-13.wav")))

        // The chapter strip, then the buttons
        tap(player.chapterRv.findViewHolderForAdapterPosition(1)!!.itemView)
        assertEquals("Part 2", player.partName.text)
        tap(player.buttonPrevious)
        assertEquals("Part 1", player.partName.text)
        tap(player.buttonNext)
        assertEquals("Part 2", player.partName.text)
        tap(player.buttonPrevious)
        assertEquals("Part 1", player.partName.text)

        // Dragging to 1 s of the first chapter shows its second illustration (from 0.7 s) and keeps the place
        val listener = shadowOf(player.seekBar).onSeekBarChangeListener
        listener.onStartTrackingTouch(player.seekBar)
        player.seekBar.progress = 1000
        listener.onStopTrackingTouch(player.seekBar)
        s.waitUntil { s.progress(12) == 1000L && "/files/illustration-122.png" in s.requested() }
        assertEquals("00:01", player.currentTimeText.text)

        // Play, pause and play again, a frame apart (the audio here takes far less than its length)
        player.buttonPlayOrPause.performClick()
        assertTrue(player.presenter.isPlaying())
        idle(20)
        player.buttonPlayOrPause.performClick()
        assertFalse(player.presenter.isPlaying())
        idle(20)
        player.buttonPlayOrPause.performClick()
        // At the end of the last chapter the child's lullaby settings take the player's place
        s.waitUntil { s.top is TrackLullabyController }
        // Saved as played to its end (the last position read may lie a frame past it)
        assertTrue(s.progress(13)!! >= 1000L)
    }

    @Test
    fun recordingStopsAtTheFreeTimeLimitWhenTheChildHasNoSubscription() {
        val time = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val s = Stories().logIn()
        val player = s.open(2, 2, NewPlayerType.RECORDING)
        assertFalse(player.buttonNext.isEnabled)

        player.buttonPlayOrPause.performClick()
        time.advanceTimeBy(119, TimeUnit.SECONDS)
        idle(20)
        assertTrue(player.presenter.isPlaying())
        time.advanceTimeBy(1, TimeUnit.SECONDS)
        idle(20)
        assertFalse(player.presenter.isPlaying())
        assertEquals("Recording limit reached", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
    }

    @Test
    fun acknowledgementIsRecordedAndSent() {
        val s = Stories().logIn()
        shadowOf(s.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val player = s.open(1, 1, NewPlayerType.BOOK)

        tap(player.favourite)
        val acknowledgement = s.recordAcknowledgement()
        assertEquals(listOf(1L, 1L, null), listOf(acknowledgement.childId, acknowledgement.bookId, acknowledgement.recordingId))
        s.waitUntil { !player.favourite.isEnabled } // once the app has the answer
    }
}
