/*
 * Loads what the player needs: a book or recording together with its chapters, illustrations and
 * progress, plus the photo of a child or reader. Each title lookup comes in two overloads, one of
 * which also narrows the result by readerId.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Single

@Dao
interface PlayerDao {


    @Transaction
    @Query(
        "SELECT Book.bookId, " +
                "Book.title, " +
                "Book.cover, " +
                "Book.duration FROM Book WHERE childId = :childId AND bookId = :bookId"
    )
    fun getBookAndChapters(bookId: Long, childId: Long): Single<BookAndChapters>

    @Transaction
    @Query(
        "SELECT Book.bookId, " +
                "Book.title, " +
                "Book.cover, " +
                "Book.duration FROM Book WHERE childId = :childId AND bookId = :bookId AND readerId = :readerId")
    fun getBookAndChapters(bookId: Long, childId: Long, readerId: Long): Single<BookAndChapters>


    /**
     * Room maps the selected columns onto RecordingAndRecords by name, so any renamed column must
     * keep a matching field name.
     */
    @Transaction
    @Query("SELECT Recording.recordingId, " +
            "Recording.title, " +
            "Recording.cover, " +
            "Recording.duration FROM Recording WHERE childId = :childId AND recordingId = :recordingId")
    fun getRecordingAndRecords(recordingId: Long, childId: Long): Single<RecordingAndRecords>

    @Transaction
    @Query("SELECT Recording.recordingId, " +
            "Recording.title, " +
            "Recording.cover, " +
            "Recording.duration FROM Recording WHERE childId = :childId AND recordingId = :recordingId AND readerId = :readerId")
    fun getRecordingAndRecords(recordingId: Long, childId: Long, readerId: Long): Single<RecordingAndRecords>

    /**
     * Returns a single photo column. If no child matches, the Single signals an error.
     */
    @Query("SELECT Child.photo FROM Child WHERE childId = :childId")
    fun getChildrenPhoto(childId: Long): Single<String>

    @Query("SELECT Reader.photo FROM Reader WHERE readerId = :readerId")
    fun getReaderPhoto(readerId: Long): Single<String>
}
