/*
 * Reads, bulk-replaces and clears rows of the Reader table. Readers can be listed for everyone or
 * for a single child's id.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Reader

@Dao
interface ReadersDao {

    @Query("SELECT * FROM Reader")
    fun getAllReaders(): Single<List<Reader>>

    /**
     * The id parameter is matched against childId, not against the reader's own id.
     */
    @Query("SELECT * FROM Reader WHERE childId = :id")
    fun getReaders(id: Long): Single<List<Reader>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReaders(readers: List<Reader>)

    @Query("DELETE FROM Reader")
    fun deleteReaders()
}
