/*
 * Contract between the books screen presenter and its view. The presenter exposes the selected
 * child and an optional reader, and triggers loads of categories and books. The view receives the
 * results through initCategories and initBooksAndRecordings, and receives failures as a message
 * string.
 */
package pl.evririo.soou.me.child.ui.books

import pl.evririo.soou.me.child.app.ChildViewBooksAndRecordings
import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.Recording
import pl.evririo.soou.me.child.lib.ui.LifecyclePresenter

interface BooksMVP {

    interface Presenter : LifecyclePresenter<View> {

        fun getSelectedChild(): Child
        /**
         * Nullable because no reader may be selected; setReader also accepts null.
         */
        fun getSelectedReader(): Reader?
        fun setReader(reader: Reader?)

        fun getCategories()
        fun getBooks()

        fun isDemo(): Boolean
        fun refreshData()
    }

    interface View {

        /**
         * Books and recordings come in separate lists. Each item is paired with an optional Reader
         * and an Int.
         */
        fun initBooksAndRecordings(
                books: List<Triple<Book, Reader?, Int>>,
                recordings: List<Triple<Recording, Reader?, Int>>
        )

        fun initCategories(categories: List<Category>)
        fun log(childViewBooksAndRecordings: ChildViewBooksAndRecordings)
        fun showError(message: String)

    }

}
