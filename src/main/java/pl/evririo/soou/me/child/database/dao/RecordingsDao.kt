/*
 * Room DAO for the Recording table, offering a bulk insert, lookups scoped to one reader and
 * child, and a table-wide wipe.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Recording

@Dao
interface RecordingsDao {

    /**
     * REPLACE overwrites any existing row that shares a primary key instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecordings(recordings: List<Recording>)

    @Query("SELECT * FROM Recording WHERE readerId = :readerId AND childId = :childId")
    fun getRecordings(readerId: Long, childId: Long): Single<List<Recording>>

    /**
     * Removes every row, for all readers and children alike.
     */
    @Query("DELETE FROM Recording")
    fun deleteRecordings()

    @Query("SELECT * FROM Recording WHERE recordingId = :recordingId AND readerId = :readerId AND childId = :childId LIMIT 1")
    fun getRecording(recordingId: Long, readerId: Long, childId: Long) : Single<Recording>

    /**
     * Room expands readerIds into the IN list, so an empty list matches nothing.
     */
    @Query("SELECT * FROM Recording WHERE readerId IN (:readerIds) AND childId = :childId")
    fun getAllReadersRecordingForChild(readerIds: List<Long>, childId: Long) : Single<List<Recording>>

}
