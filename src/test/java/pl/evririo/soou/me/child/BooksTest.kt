/*
 * Drives the books screen through Stories: the test logs in, opens the child room, taps the book
 * button and waits until BooksController is on top. The first test seeds reading progress in the
 * database, then checks the progress bars and owner badges, filters by category, pulls to refresh
 * both offline and online, and opens the player. The second test pulls while the profile has no
 * child left. Changes to the shared stub data are undone in finally blocks.
 */
package pl.evririo.soou.me.child

import android.view.View
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.ui.books.BookGridAdapter
import pl.evririo.soou.me.child.ui.books.BooksController
import pl.evririo.soou.me.child.ui.newplayer.NewPlayerController
import stubserver.ChildBook

@RunWith(RobolectricTestRunner::class)
class BooksTest {

    @Test
    fun booksShowProgressAndReadersFilterByCategoryRefreshAndOpenThePlayer() {
        val s = Stories().logIn()
        // A quarter of Ania's first book (3.5 s) was heard before
        Completable.fromAction { s.app.component.database().readingProgressDao().insertReadingProgress(ReadingProgress(0, 1, 1, null, 12, 875)) }
            .subscribeOn(Schedulers.io()).blockingAwait()
        // The progress row is written and awaited before the room opens, so the book list can read
        // it.
        s.openChildRoom()
        tap(s.activity.findViewById(R.id.book)!!)
        s.waitUntil { s.top is BooksController }
        val books = s.top as BooksController
        // Looks up a tile's holder by adapter position. The result is null while the tile is not
        // laid out, which is why the waits also check tile(3).
        val tile = { position: Int -> books.recycler.findViewHolderForAdapterPosition(position) as BookGridAdapter.BooksViewHolder? }
        // Her two books and two recordings
        s.waitUntil { books.recycler.adapter?.itemCount == 4 && tile(3) != null }
        // A position of 875 ms in a 3500 ms book is 25 percent.
        assertEquals(25, tile(0)!!.progressBar.progress)
        val badges = listOf(R.drawable.owner_badge_blue_background, R.drawable.owner_badge_magenta_background, R.drawable.owner_badge_orange_background)
        // Every tile's badge must be one of the three colored backgrounds.
        assertTrue((0..3).all { shadowOf(tile(it)!!.ownerBadgeBackground.drawable).createdFromResId in badges })

        // Lullabies (the third category) hold one recording
        val lullabies = books.categoriesRecycler.getChildAt(2).findViewById<View>(R.id.category_icon)!!
        tap(lullabies)
        s.waitUntil { books.recycler.adapter?.itemCount == 2 } // with an empty place
        // A second tap on the same category clears the filter, and all four items return.
        tap(lullabies)
        s.waitUntil { books.recycler.adapter?.itemCount == 4 }

        // Without the network a pull says so and keeps the stored books
        whileUnreachable("sooume/offline/profile") {
            assertEquals("No internet connection", dialogAfter { books.refresh.pull() })
        }
        // After the failed pull, the first child's two books are still in the database.
        assertEquals(2, s.app.component.database().booksDao().getBooks(1).result().size)

        // Pulling down reloads the profile: Grandpa now reads her the first book too
        val added = ChildBook(1, 2)
        s.stub.data.children[0].books += added
        try {
            // The pull reloads the profile from the stub, which now lists one more book entry for
            // the first child, so six items are shown.
            books.refresh.pull()
            s.waitUntil { books.recycler.adapter?.itemCount == 6 && tile(0) != null }
        } finally {
            s.stub.data.children[0].books -= added
        }

        // The first tile opens the player with its book and reader ids, both 1 here.
        tap(tile(0)!!.bookImageBackground)
        s.waitUntil { s.top is NewPlayerController }
        val player = s.top as NewPlayerController
        assertEquals(listOf(1L, 1L), listOf(player.getProvidedBookId(), player.getProvidedReaderId()))
    }

    @Test
    fun aPullWhenTheProfileHasNoChildLeftLoadsNothing() {
        val s = Stories().logIn()
        s.openChildRoom()
        tap(s.activity.findViewById(R.id.book)!!)
        s.waitUntil { s.top is BooksController }
        val books = s.top as BooksController
        s.waitUntil { books.recycler.adapter?.itemCount == 4 }
        withoutChildren {
            // The pull gets a profile without children, which clears the selected child.
            books.refresh.pull()
            s.waitUntil { s.app.component.preferences().selectedChild == null }
        }
        idle(1500) // past the reload's delay
        // The list keeps its four items, so nothing was reloaded.
        assertEquals(4, books.recycler.adapter?.itemCount)
    }
}
