/*
 * Reads, bulk-replaces and clears rows of the Category table, with results delivered as RxJava
 * Singles.
 */
package pl.evririo.soou.me.child.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import pl.evririo.soou.me.child.database.entities.Category

@Dao
interface CategoriesDao {

    @Query("SELECT * FROM Category")
    fun getCategories(): Single<List<Category>>

    /**
     * If the categoryId is missing, the Single signals an error instead of emitting null.
     */
    @Query("SELECT * FROM Category WHERE categoryId = :categoryId")
    fun getCategory(categoryId: Int): Single<Category>

    /**
     * REPLACE overwrites a category whose key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCategories(categories: List<Category>)

    @Query("DELETE FROM Category")
    fun deleteCategories()
}
