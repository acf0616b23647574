/*
 * Queries and bulk-writes the Book table. A book row also carries a readerId and a childId, so
 * lookups filter on those ids as well.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Book

@Dao
interface BooksDao {

    /**
     * LIMIT 1 yields one row even if several match. If no row matches, the Single signals an error
     * instead of emitting a value.
     */
    @Query("SELECT * FROM Book WHERE bookId = :bookId AND readerId = :readerId AND childId = :childId LIMIT 1")
    fun getBook(bookId: Long, readerId: Long, childId: Long): Single<Book>

    @Query("SELECT * FROM Book WHERE childId = :childId")
    fun getBooks(childId: Long): Single<List<Book>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBooks(books: List<Book>)

    @Query("DELETE FROM Book")
    fun deleteBooks()

}
