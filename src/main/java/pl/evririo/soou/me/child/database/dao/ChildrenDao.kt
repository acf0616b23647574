/*
 * Lists, bulk-replaces and clears the Child table. Inserting a child whose key already exists
 * overwrites the stored row.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Child

@Dao
interface ChildrenDao {

    @Query("SELECT * FROM Child")
    fun getChildren(): Single<List<Child>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertChildren(children: List<Child>)

    @Query("DELETE FROM Child")
    fun deleteChildren()
}
