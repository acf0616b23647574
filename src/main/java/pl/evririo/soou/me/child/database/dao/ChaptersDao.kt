/*
 * Bulk-replaces and clears chapters, and reads them back in ascending chapterNumber order. Chapter
 * rows have both a bookId and a recordingId column, so chapters can be listed for a book or for a
 * recording.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Chapter

@Dao
interface ChaptersDao {

    /**
     * Removes every chapter, whatever book or recording it belongs to.
     */
    @Query("DELETE FROM Chapter")
    fun deleteChapters()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChapters(chapters: List<Chapter>)

    @Query("SELECT * FROM Chapter WHERE bookId = :bookId ORDER BY chapterNumber ASC")
    fun getBookChapters(bookId: Long): Single<List<Chapter>>

    @Query("SELECT * FROM Chapter WHERE recordingId = :recordingId ORDER BY chapterNumber ASC")
    fun getRecordingsChapters(recordingId: Long): Single<List<Chapter>>
}
