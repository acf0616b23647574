/*
 * Reads, replaces and clears rows of the Audio table, returning query results as RxJava Singles.
 * Audio is looked up either by book or by recording, each limited to a given set of chapters.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Audio

@Dao
interface AudioDao {

    @Query("SELECT * FROM Audio")
    fun getAllAudio(): Single<List<Audio>>

    /**
     * REPLACE overwrites any row with the same primary key, so inserting a batch again updates it
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAudio(audio: List<Audio>)

    @Query("DELETE FROM Audio")
    fun deleteAudio()

    /**
     * An empty chapterIds list matches no rows.
     */
    @Query(
        "SELECT * FROM Audio " +
                "WHERE bookId = :bookId AND chapterId IN (:chapterIds)"
    )
    fun getBookAudio(bookId: Long, chapterIds: List<Long>): Single<List<Audio>>

    @Query(
        "SELECT * FROM Audio "
                + "WHERE recordingId = :recordingId AND chapterId IN (:chapterIds)"
    )
    fun getRecordingAudio(recordingId: Long, chapterIds: List<Long>): Single<List<Audio>>

}
