/*
 * Declares the Room database for children, books, readers, recordings, chapters, illustrations,
 * reading progress, audio and categories, and hands out one DAO per table plus PlayerDao, which
 * reads across several tables. Room generates the concrete subclass, and callers obtain every DAO
 * from it rather than building DAOs themselves.
 */
package pl.evririo.soou.me.child.database

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import pl.evririo.soou.me.child.database.converters.GenderConverter
import pl.evririo.soou.me.child.database.converters.IntListConverter
import pl.evririo.soou.me.child.database.dao.AudioDao
import pl.evririo.soou.me.child.database.dao.BooksDao
import pl.evririo.soou.me.child.database.dao.CategoriesDao
import pl.evririo.soou.me.child.database.dao.ChaptersDao
import pl.evririo.soou.me.child.database.dao.ChildrenDao
import pl.evririo.soou.me.child.database.dao.IllustrationsDao
import pl.evririo.soou.me.child.database.dao.PlayerDao
import pl.evririo.soou.me.child.database.dao.ReadersDao
import pl.evririo.soou.me.child.database.dao.ReadingProgressDao
import pl.evririo.soou.me.child.database.dao.RecordingsDao
import pl.evririo.soou.me.child.database.entities.Audio
import pl.evririo.soou.me.child.database.entities.Book
import pl.evririo.soou.me.child.database.entities.Category
import pl.evririo.soou.me.child.database.entities.Chapter
import pl.evririo.soou.me.child.database.entities.Child
import pl.evririo.soou.me.child.database.entities.Illustration
import pl.evririo.soou.me.child.database.entities.Reader
import pl.evririo.soou.me.child.database.entities.ReadingProgress
import pl.evririo.soou.me.child.database.entities.Recording

/**
 * Each listed entity becomes a table whose name the DAO queries use directly, so renaming an
 * entity breaks that SQL. With version 1 and exportSchema off, no schema JSON is written, and any
 * entity change needs a higher version number.
 */
@androidx.room.Database(
    entities = [
        Child::class,
        Book::class,
        Reader::class,
        Recording::class,
        Chapter::class,
        Illustration::class,
        ReadingProgress::class,
        Audio::class,
        Category::class],
    version = 1,
    exportSchema = false
)
/**
 * Lets entities keep Gender values and List<Int> fields in text columns through the two
 * converters.
 */
@TypeConverters(GenderConverter::class, IntListConverter::class)
abstract class Database : RoomDatabase() {
    abstract fun childrenDao(): ChildrenDao
    abstract fun booksDao(): BooksDao
    abstract fun readersDao(): ReadersDao
    abstract fun recordingsDao(): RecordingsDao
    abstract fun chaptersDao(): ChaptersDao
    abstract fun illustrationsDao(): IllustrationsDao
    abstract fun readingProgressDao(): ReadingProgressDao
    abstract fun audioDao(): AudioDao
    abstract fun categoriesDao(): CategoriesDao
    /**
     * Has no table of its own; its queries read Book, Recording, Child and Reader rows for the
     * player.
     */
    abstract fun playerDao(): PlayerDao
}
