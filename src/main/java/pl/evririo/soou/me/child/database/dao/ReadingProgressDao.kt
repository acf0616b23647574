/*
 * Keeps a child's progress for each chapter of a book or recording. Rows are inserted, updated in
 * place, read back for sets of chapters or titles, and deleted one at a time or all at once. The
 * book and recording variants mirror each other and differ only in which id column they filter on.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.ReadingProgress

@Dao
interface ReadingProgressDao {

    @Query("SELECT * FROM ReadingProgress")
    fun getAllReadingProgress(): Single<List<ReadingProgress>>

    /**
     * Results are ordered by chapterId. Chapters without a progress row are simply missing, so
     * fewer rows than ids can come back.
     */
    @Query("SELECT * FROM ReadingProgress WHERE childId = :childId AND bookId = :bookId AND chapterId IN (:chapterIds) ORDER BY chapterId")
    fun getReadingProgressesForBook(childId: Long, bookId: Long, chapterIds: List<Long>): Single<List<ReadingProgress>>

    @Query("SELECT * FROM ReadingProgress WHERE childId = :childId AND recordingId = :recordingId AND chapterId IN (:chapterIds) ORDER BY chapterId")
    fun getReadingProgressesForRecording(childId: Long, recordingId: Long, chapterIds: List<Long>): Single<List<ReadingProgress>>

    @Query("SELECT * FROM ReadingProgress WHERE childId = :childId AND bookId IN (:bookIds)")
    fun getAllProgressesForBooks(childId: Long, bookIds: List<Long>): Single<List<ReadingProgress>>

    @Query("SELECT * FROM ReadingProgress WHERE childId = :childId AND recordingId IN (:recordingIds)")
    fun getAllProgressesForRecordings(childId: Long, recordingIds: List<Long>): Single<List<ReadingProgress>>

    /**
     * vararg allows one or several rows per call. REPLACE overwrites any row that shares a primary
     * key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReadingProgress(vararg readingProgress: ReadingProgress)

    /**
     * This update changes nothing when no row matches, so the row has to be inserted before it can
     * be updated.
     */
    @Query("UPDATE ReadingProgress SET progress = :progress WHERE childId = :childId AND bookId = :bookId AND chapterId = :chapterId")
    fun updateBookChapter(progress: Long, childId: Long, bookId: Long, chapterId: Long)

    /**
     * Clears progress for every child, book and recording.
     */
    @Query("DELETE FROM ReadingProgress")
    fun deleteAll()

    @Query("UPDATE ReadingProgress SET progress = :progress WHERE childId = :childId AND recordingId = :recordingId AND chapterId = :chapterId")
    fun updaterecordingChapter(progress: Long, childId: Long, recordingId: Long, chapterId: Long)

    /**
     * The parameter order differs from the order in the WHERE clause, but Room binds parameters by
     * name, so only the names matter.
     */
    @Query("DELETE FROM ReadingProgress WHERE chapterId = :chapterId AND childId = :childId AND recordingId = :recordingId")
    fun deleteRecordingReadingProgress(childId: Long, chapterId: Long, recordingId: Long)

    @Query("DELETE FROM ReadingProgress WHERE chapterId = :chapterId AND childId = :childId AND bookId = :bookId")
    fun deleteBookReadingProgress(childId: Long, chapterId: Long, bookId: Long)

}
