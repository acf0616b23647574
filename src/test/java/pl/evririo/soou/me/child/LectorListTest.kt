/*
 * Opens the reader list with a reader already chosen and checks the ten-item grid and the first
 * reader's relation name. It rebinds the spacer's holder to a reader, then taps the first reader
 * to reach the books screen with the chosen reader cleared.
 */
package pl.evririo.soou.me.child

import android.view.View
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.evririo.soou.me.child.ui.books.BooksController
import pl.evririo.soou.me.child.ui.lectorlist.LectorGridAdapter
import pl.evririo.soou.me.child.ui.lectorlist.LectorListController

@RunWith(RobolectricTestRunner::class)
class LectorListTest {

    @Test
    fun readerTapClearsTheChosenReaderAndOpensTheBooks() {
        val s = Stories().logIn()
        val preferences = s.app.component.preferences()
        // The readers are read on the io scheduler and the test blocks for them. The first stored
        // reader becomes the chosen one, so the tap can be seen to clear it.
        preferences.selectedReader = s.app.component.database().readersDao().getReaders(1).subscribeOn(Schedulers.io()).blockingGet()[0]
        val list = s.push(LectorListController()) as LectorListController
        s.waitUntil { list.recycler.childCount > 0 }
        // The adapter holds ten items, including the spacer at position 1.
        assertEquals(10, list.recycler.adapter!!.itemCount)
        val first = list.recycler.findViewHolderForAdapterPosition(0) as LectorGridAdapter.LectorGridViewHolder
        assertEquals("Mama", first.relationName.text)
        // The spacer's holder bound again to a reader, as when it is recycled
        val spacer = list.recycler.findViewHolderForAdapterPosition(1) as LectorGridAdapter.LectorGridViewHolder
        list.recycler.adapter!!.bindViewHolder(spacer, 2)
        // A holder that showed the spacer must become visible once it is bound to a reader.
        assertEquals(View.VISIBLE, spacer.itemView.visibility)

        tap(first.lectorImage)
        s.waitUntil { s.top is BooksController }
        // The tap cleared the chosen reader on its way to the books.
        assertNull(preferences.selectedReader)
    }
}
