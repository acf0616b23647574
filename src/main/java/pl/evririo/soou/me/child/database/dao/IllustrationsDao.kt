/*
 * Reads the illustrations for a set of chapters and replaces or clears the Illustration table.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Illustration

@Dao
interface IllustrationsDao {

    /**
     * Rows are grouped by chapterId and sorted by startTime within each chapter. An empty id list
     * returns nothing.
     */
    @Query("SELECT * FROM Illustration WHERE chapterId IN (:chapterIds) ORDER BY chapterId, startTime ASC")
    fun getIllustrations(chapterIds: List<Long>): Single<List<Illustration>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIllustrations(illustrations: List<Illustration>)

    @Query("DELETE FROM Illustration")
    fun deleteIllustrations()
}
