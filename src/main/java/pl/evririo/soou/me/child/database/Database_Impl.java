/*
 * Defines the Room database for children, books, readers, recordings, chapters, illustrations,
 * reading progress, audio files and categories, and hands out one data-access object per area.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates the nine tables on a fresh file,
 * switches on foreign keys and the invalidation tracker on every open, and checks each table
 * against its expected shape after a migration. createInvalidationTracker lists the same nine
 * tables so observers hear about writes to them. clearAllTables empties every table in one
 * transaction. Each DAO getter builds its implementation at most once per database instance and
 * shares it afterwards.
 */
package pl.evririo.soou.me.child.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import pl.evririo.soou.me.child.database.dao.AudioDao;
import pl.evririo.soou.me.child.database.dao.AudioDao_Impl;
import pl.evririo.soou.me.child.database.dao.BooksDao;
import pl.evririo.soou.me.child.database.dao.BooksDao_Impl;
import pl.evririo.soou.me.child.database.dao.CategoriesDao;
import pl.evririo.soou.me.child.database.dao.CategoriesDao_Impl;
import pl.evririo.soou.me.child.database.dao.ChaptersDao;
import pl.evririo.soou.me.child.database.dao.ChaptersDao_Impl;
import pl.evririo.soou.me.child.database.dao.ChildrenDao;
import pl.evririo.soou.me.child.database.dao.ChildrenDao_Impl;
import pl.evririo.soou.me.child.database.dao.IllustrationsDao;
import pl.evririo.soou.me.child.database.dao.IllustrationsDao_Impl;
import pl.evririo.soou.me.child.database.dao.PlayerDao;
import pl.evririo.soou.me.child.database.dao.PlayerDao_Impl;
import pl.evririo.soou.me.child.database.dao.ReadersDao;
import pl.evririo.soou.me.child.database.dao.ReadersDao_Impl;
import pl.evririo.soou.me.child.database.dao.ReadingProgressDao;
import pl.evririo.soou.me.child.database.dao.ReadingProgressDao_Impl;
import pl.evririo.soou.me.child.database.dao.RecordingsDao;
import pl.evririo.soou.me.child.database.dao.RecordingsDao_Impl;

/**
 * Concrete database behind the abstract Database type; the DAO getters and clearAllTables are its
 * public surface, while the open helper and invalidation tracker are requested by the RoomDatabase
 * base class during initialisation.
 */
public final class Database_Impl extends Database {
  /**
   * Cached DAO instances, one per getter below. They start null, are filled on first request and
   * are volatile so that a DAO published under the lock is seen fully built by threads that read
   * it without taking the lock.
   */
  private volatile ChildrenDao _childrenDao;

  private volatile BooksDao _booksDao;

  private volatile ReadersDao _readersDao;

  private volatile RecordingsDao _recordingsDao;

  private volatile ChaptersDao _chaptersDao;

  private volatile IllustrationsDao _illustrationsDao;

  private volatile ReadingProgressDao _readingProgressDao;

  private volatile AudioDao _audioDao;

  private volatile CategoriesDao _categoriesDao;

  private volatile PlayerDao _playerDao;

  /**
   * Called by the RoomDatabase base class while the database is being set up; the returned helper
   * owns the connection and runs the callback below when the file is created, opened or migrated.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 1, and the two strings after it are the identity hashes
    // that RoomOpenHelper compares with the one stored in room_master_table on open, so an
    // existing file with a different stored hash is treated as a schema mismatch rather than
    // opened silently.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Child uses childId as a plain INTEGER primary key supplied by the caller, not
        // AUTOINCREMENT, so Book, Reader and Recording rows can refer to it by the same value;
        // favouriteToy and photo are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Child` (`childId` INTEGER NOT NULL, `dateOfBirth` TEXT NOT NULL, `favouriteToy` TEXT, `firstName` TEXT NOT NULL, `gender` TEXT NOT NULL, `photo` TEXT, `isPremium` INTEGER NOT NULL, PRIMARY KEY(`childId`))");
        // Book keeps its own AUTOINCREMENT localBookId, and bookId has no unique constraint, so
        // the same bookId can be stored once per child. Deleting a Child row removes its Book rows
        // through ON DELETE CASCADE, but only while foreign keys are on (see onOpen).
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`localBookId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT NOT NULL, `readerId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `categoriesIds` TEXT NOT NULL, FOREIGN KEY(`childId`) REFERENCES `Child`(`childId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign key column so that lookups by child, and the cascade delete from
        // Child, do not scan the whole Book table; Reader and Recording get the same index below.
        _db.execSQL("CREATE  INDEX `index_Book_childId` ON `Book` (`childId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Reader` (`localReaderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `readerId` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `name` TEXT NOT NULL, `relation` TEXT NOT NULL, `photo` TEXT, `userId` INTEGER, FOREIGN KEY(`childId`) REFERENCES `Child`(`childId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_Reader_childId` ON `Reader` (`childId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Recording` (`localRecordingId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recordingId` INTEGER NOT NULL, `childId` INTEGER NOT NULL, `title` TEXT NOT NULL, `cover` TEXT, `readerId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `oneChapter` INTEGER NOT NULL, `categoriesIds` TEXT NOT NULL, FOREIGN KEY(`childId`) REFERENCES `Child`(`childId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_Recording_childId` ON `Recording` (`childId`)");
        // Chapter points at either a book or a recording through two nullable columns with no
        // foreign key, so deleting a Book or Recording leaves its chapters in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Chapter` (`chapterId` INTEGER NOT NULL, `bookId` INTEGER, `recordingId` INTEGER, `title` TEXT, `cover` TEXT, `audio` TEXT NOT NULL, `chapterNumber` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `free` INTEGER NOT NULL, PRIMARY KEY(`chapterId`))");
        // Illustrations cascade from Chapter, so deleting a chapter also removes every
        // illustration keyed to it; startTime is stored as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Illustration` (`illustrationId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `photo` TEXT NOT NULL, `startTime` INTEGER NOT NULL, PRIMARY KEY(`illustrationId`), FOREIGN KEY(`chapterId`) REFERENCES `Chapter`(`chapterId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_Illustration_chapterId` ON `Illustration` (`chapterId`)");
        // ReadingProgress and Audio have no foreign keys, so their rows survive deletion of the
        // child, book, recording or chapter they mention and must be removed by their own DAOs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ReadingProgress` (`readingProgressId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `childId` INTEGER NOT NULL, `bookId` INTEGER, `recordingId` INTEGER, `chapterId` INTEGER NOT NULL, `progress` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Audio` (`audioId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER, `recordingId` INTEGER, `chapterId` INTEGER NOT NULL, `url` TEXT NOT NULL, `file` TEXT NOT NULL)");
        // sortOrder is the AUTOINCREMENT primary key, so rows inserted without an explicit value
        // get increasing numbers in insert order, while categoryId is an ordinary column with no
        // unique constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Category` (`sortOrder` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `languageCode` TEXT NOT NULL, `categoryId` INTEGER NOT NULL)");
        // The master table holds the identity hash written on the next line; RoomOpenHelper reads
        // it back on later opens to check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e65f1914bf06d884e9da3852c7f98a64')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same nine tables; RoomOpenHelper calls this when it falls back to a
        // destructive migration and then recreates the schema through createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `Child`");
        _db.execSQL("DROP TABLE IF EXISTS `Book`");
        _db.execSQL("DROP TABLE IF EXISTS `Reader`");
        _db.execSQL("DROP TABLE IF EXISTS `Recording`");
        _db.execSQL("DROP TABLE IF EXISTS `Chapter`");
        _db.execSQL("DROP TABLE IF EXISTS `Illustration`");
        _db.execSQL("DROP TABLE IF EXISTS `ReadingProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `Audio`");
        _db.execSQL("DROP TABLE IF EXISTS `Category`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks registered on the database builder and may be null when
        // none were added, hence the guard before the loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is stored before anything else so that the invalidation tracker
        // and user callbacks, which go through the base class, find an open database.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the change tracking that createInvalidationTracker configured; it has to happen
        // on every open, after foreign keys are enabled and before user onOpen callbacks run
        // queries.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text-search sync triggers before migrations run so that migration code can
        // alter tables without old triggers firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block below builds the expected column map, foreign keys and indices for one table,
        // reads the real shape with TableInfo.read and throws IllegalStateException on any
        // difference. The check stops at the first mismatching table, and the message prints both
        // shapes.
        final HashMap<String, TableInfo.Column> _columnsChild = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, declared type, NOT NULL flag and primary key position;
        // childId has position 1 because it is the sole key column, and every other column has 0.
        _columnsChild.put("childId", new TableInfo.Column("childId", "INTEGER", true, 1));
        _columnsChild.put("dateOfBirth", new TableInfo.Column("dateOfBirth", "TEXT", true, 0));
        // false marks favouriteToy as nullable; a migration that left it NOT NULL, or made a NOT
        // NULL column nullable, would fail the equality check below.
        _columnsChild.put("favouriteToy", new TableInfo.Column("favouriteToy", "TEXT", false, 0));
        _columnsChild.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0));
        _columnsChild.put("gender", new TableInfo.Column("gender", "TEXT", true, 0));
        _columnsChild.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsChild.put("isPremium", new TableInfo.Column("isPremium", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChild = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChild = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChild = new TableInfo("Child", _columnsChild, _foreignKeysChild, _indicesChild);
        // Reads the table as it actually exists after migration; a missing table yields info that
        // does not equal the expected one, so the check below throws.
        final TableInfo _existingChild = TableInfo.read(_db, "Child");
        if (!_infoChild.equals(_existingChild)) {
          throw new IllegalStateException("Migration didn't properly handle Child(pl.evririo.soou.me.child.database.entities.Child).\n"
                  + " Expected:\n" + _infoChild + "\n"
                  + " Found:\n" + _existingChild);
        }
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(8);
        _columnsBook.put("localBookId", new TableInfo.Column("localBookId", "INTEGER", true, 1));
        _columnsBook.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0));
        _columnsBook.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0));
        _columnsBook.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsBook.put("cover", new TableInfo.Column("cover", "TEXT", true, 0));
        _columnsBook.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0));
        _columnsBook.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsBook.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, then child and
        // parent column lists, matching the CASCADE and NO ACTION clauses in the CREATE statement.
        _foreignKeysBook.add(new TableInfo.ForeignKey("Child", "CASCADE", "NO ACTION", Arrays.asList("childId"), Arrays.asList("childId")));
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(1);
        // The index is expected by name and as non-unique, so a migration must create it exactly
        // as index_Book_childId on childId.
        _indicesBook.add(new TableInfo.Index("index_Book_childId", false, Arrays.asList("childId")));
        final TableInfo _infoBook = new TableInfo("Book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "Book");
        if (!_infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle Book(pl.evririo.soou.me.child.database.entities.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        final HashMap<String, TableInfo.Column> _columnsReader = new HashMap<String, TableInfo.Column>(7);
        _columnsReader.put("localReaderId", new TableInfo.Column("localReaderId", "INTEGER", true, 1));
        _columnsReader.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0));
        _columnsReader.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0));
        _columnsReader.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsReader.put("relation", new TableInfo.Column("relation", "TEXT", true, 0));
        _columnsReader.put("photo", new TableInfo.Column("photo", "TEXT", false, 0));
        _columnsReader.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReader = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysReader.add(new TableInfo.ForeignKey("Child", "CASCADE", "NO ACTION", Arrays.asList("childId"), Arrays.asList("childId")));
        final HashSet<TableInfo.Index> _indicesReader = new HashSet<TableInfo.Index>(1);
        _indicesReader.add(new TableInfo.Index("index_Reader_childId", false, Arrays.asList("childId")));
        final TableInfo _infoReader = new TableInfo("Reader", _columnsReader, _foreignKeysReader, _indicesReader);
        final TableInfo _existingReader = TableInfo.read(_db, "Reader");
        if (!_infoReader.equals(_existingReader)) {
          throw new IllegalStateException("Migration didn't properly handle Reader(pl.evririo.soou.me.child.database.entities.Reader).\n"
                  + " Expected:\n" + _infoReader + "\n"
                  + " Found:\n" + _existingReader);
        }
        final HashMap<String, TableInfo.Column> _columnsRecording = new HashMap<String, TableInfo.Column>(9);
        _columnsRecording.put("localRecordingId", new TableInfo.Column("localRecordingId", "INTEGER", true, 1));
        _columnsRecording.put("recordingId", new TableInfo.Column("recordingId", "INTEGER", true, 0));
        _columnsRecording.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0));
        _columnsRecording.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsRecording.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsRecording.put("readerId", new TableInfo.Column("readerId", "INTEGER", true, 0));
        _columnsRecording.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsRecording.put("oneChapter", new TableInfo.Column("oneChapter", "INTEGER", true, 0));
        _columnsRecording.put("categoriesIds", new TableInfo.Column("categoriesIds", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecording = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysRecording.add(new TableInfo.ForeignKey("Child", "CASCADE", "NO ACTION", Arrays.asList("childId"), Arrays.asList("childId")));
        final HashSet<TableInfo.Index> _indicesRecording = new HashSet<TableInfo.Index>(1);
        _indicesRecording.add(new TableInfo.Index("index_Recording_childId", false, Arrays.asList("childId")));
        final TableInfo _infoRecording = new TableInfo("Recording", _columnsRecording, _foreignKeysRecording, _indicesRecording);
        final TableInfo _existingRecording = TableInfo.read(_db, "Recording");
        if (!_infoRecording.equals(_existingRecording)) {
          throw new IllegalStateException("Migration didn't properly handle Recording(pl.evririo.soou.me.child.database.entities.Recording).\n"
                  + " Expected:\n" + _infoRecording + "\n"
                  + " Found:\n" + _existingRecording);
        }
        // Chapter expects no foreign keys and no indices, matching its CREATE statement; adding
        // either in a migration without changing this check would make it fail.
        final HashMap<String, TableInfo.Column> _columnsChapter = new HashMap<String, TableInfo.Column>(9);
        _columnsChapter.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 1));
        _columnsChapter.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0));
        _columnsChapter.put("recordingId", new TableInfo.Column("recordingId", "INTEGER", false, 0));
        _columnsChapter.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsChapter.put("cover", new TableInfo.Column("cover", "TEXT", false, 0));
        _columnsChapter.put("audio", new TableInfo.Column("audio", "TEXT", true, 0));
        _columnsChapter.put("chapterNumber", new TableInfo.Column("chapterNumber", "INTEGER", true, 0));
        _columnsChapter.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsChapter.put("free", new TableInfo.Column("free", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapter = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapter = new TableInfo("Chapter", _columnsChapter, _foreignKeysChapter, _indicesChapter);
        final TableInfo _existingChapter = TableInfo.read(_db, "Chapter");
        if (!_infoChapter.equals(_existingChapter)) {
          throw new IllegalStateException("Migration didn't properly handle Chapter(pl.evririo.soou.me.child.database.entities.Chapter).\n"
                  + " Expected:\n" + _infoChapter + "\n"
                  + " Found:\n" + _existingChapter);
        }
        final HashMap<String, TableInfo.Column> _columnsIllustration = new HashMap<String, TableInfo.Column>(4);
        _columnsIllustration.put("illustrationId", new TableInfo.Column("illustrationId", "INTEGER", true, 1));
        _columnsIllustration.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsIllustration.put("photo", new TableInfo.Column("photo", "TEXT", true, 0));
        _columnsIllustration.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0));
        // Illustration is the only table here whose foreign key points at Chapter rather than
        // Child.
        final HashSet<TableInfo.ForeignKey> _foreignKeysIllustration = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysIllustration.add(new TableInfo.ForeignKey("Chapter", "CASCADE", "NO ACTION", Arrays.asList("chapterId"), Arrays.asList("chapterId")));
        final HashSet<TableInfo.Index> _indicesIllustration = new HashSet<TableInfo.Index>(1);
        _indicesIllustration.add(new TableInfo.Index("index_Illustration_chapterId", false, Arrays.asList("chapterId")));
        final TableInfo _infoIllustration = new TableInfo("Illustration", _columnsIllustration, _foreignKeysIllustration, _indicesIllustration);
        final TableInfo _existingIllustration = TableInfo.read(_db, "Illustration");
        if (!_infoIllustration.equals(_existingIllustration)) {
          throw new IllegalStateException("Migration didn't properly handle Illustration(pl.evririo.soou.me.child.database.entities.Illustration).\n"
                  + " Expected:\n" + _infoIllustration + "\n"
                  + " Found:\n" + _existingIllustration);
        }
        final HashMap<String, TableInfo.Column> _columnsReadingProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsReadingProgress.put("readingProgressId", new TableInfo.Column("readingProgressId", "INTEGER", true, 1));
        _columnsReadingProgress.put("childId", new TableInfo.Column("childId", "INTEGER", true, 0));
        _columnsReadingProgress.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0));
        _columnsReadingProgress.put("recordingId", new TableInfo.Column("recordingId", "INTEGER", false, 0));
        _columnsReadingProgress.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsReadingProgress.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        // ReadingProgress, Audio and Category are checked with empty foreign key and index sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysReadingProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReadingProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReadingProgress = new TableInfo("ReadingProgress", _columnsReadingProgress, _foreignKeysReadingProgress, _indicesReadingProgress);
        final TableInfo _existingReadingProgress = TableInfo.read(_db, "ReadingProgress");
        if (!_infoReadingProgress.equals(_existingReadingProgress)) {
          throw new IllegalStateException("Migration didn't properly handle ReadingProgress(pl.evririo.soou.me.child.database.entities.ReadingProgress).\n"
                  + " Expected:\n" + _infoReadingProgress + "\n"
                  + " Found:\n" + _existingReadingProgress);
        }
        final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(6);
        _columnsAudio.put("audioId", new TableInfo.Column("audioId", "INTEGER", true, 1));
        _columnsAudio.put("bookId", new TableInfo.Column("bookId", "INTEGER", false, 0));
        _columnsAudio.put("recordingId", new TableInfo.Column("recordingId", "INTEGER", false, 0));
        _columnsAudio.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0));
        _columnsAudio.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsAudio.put("file", new TableInfo.Column("file", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAudio = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAudio = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAudio = new TableInfo("Audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
        final TableInfo _existingAudio = TableInfo.read(_db, "Audio");
        if (!_infoAudio.equals(_existingAudio)) {
          throw new IllegalStateException("Migration didn't properly handle Audio(pl.evririo.soou.me.child.database.entities.Audio).\n"
                  + " Expected:\n" + _infoAudio + "\n"
                  + " Found:\n" + _existingAudio);
        }
        // Category expects sortOrder as the primary key at position 1; categoryId is just a NOT
        // NULL column here.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(5);
        _columnsCategory.put("sortOrder", new TableInfo.Column("sortOrder", "INTEGER", true, 1));
        _columnsCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCategory.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", true, 0));
        _columnsCategory.put("languageCode", new TableInfo.Column("languageCode", "TEXT", true, 0));
        _columnsCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("Category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(_db, "Category");
        if (!_infoCategory.equals(_existingCategory)) {
          throw new IllegalStateException("Migration didn't properly handle Category(pl.evririo.soou.me.child.database.entities.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
      }
    }, "e65f1914bf06d884e9da3852c7f98a64", "5a5d0655bff3eb3ab7ddd22f56c5ec0a");
    // Passes the context and file name from the Room configuration together with the callback
    // above, so every create, open and migrate on this file goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the concrete SQLite helper depends on
    // how the database was built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text-search shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // All nine table names are registered; a write to any of them through this database notifies
    // observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Child","Book","Reader","Recording","Chapter","Illustration","ReadingProgress","Audio","Category");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row and vacuuming can block
    // for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // On API 21 and above foreign key checks can be deferred to commit; on older versions
    // enforcement is switched off instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // The deletes run in one transaction, so either every table is emptied or, if a statement
      // throws, none of the rows are removed.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring checks to commit lets tables be emptied in any order, since references only
        // have to be valid once the transaction ends, when all tables are empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Child is deleted first; with foreign keys on, the cascade already removes its Book, Reader
      // and Recording rows, and the following deletes clear anything left.
      _db.execSQL("DELETE FROM `Child`");
      _db.execSQL("DELETE FROM `Book`");
      _db.execSQL("DELETE FROM `Reader`");
      _db.execSQL("DELETE FROM `Recording`");
      _db.execSQL("DELETE FROM `Chapter`");
      _db.execSQL("DELETE FROM `Illustration`");
      _db.execSQL("DELETE FROM `ReadingProgress`");
      _db.execSQL("DELETE FROM `Audio`");
      _db.execSQL("DELETE FROM `Category`");
      // Marks the transaction for commit; if any delete throws, this line is skipped and
      // endTransaction in the finally block rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full write-ahead-log checkpoint moves committed changes into the main file before the
      // vacuum; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller was already in an
      // outer transaction and the delete above was nested in it.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChildrenDao childrenDao() {
    // Double-checked locking: the volatile read avoids the lock once the DAO exists, and the
    // second null check inside the lock stops two racing threads from each building one. Every
    // getter below follows the same pattern.
    if (_childrenDao != null) {
      return _childrenDao;
    } else {
      // Locks on the database instance itself, so all ten getters share one monitor and first-time
      // creation of different DAOs is serialised.
      synchronized(this) {
        if(_childrenDao == null) {
          // The DAO receives this database, so queries it runs use this instance's open helper and
          // invalidation tracker.
          _childrenDao = new ChildrenDao_Impl(this);
        }
        return _childrenDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as childrenDao, for the Book table's DAO.
   */
  @Override
  public BooksDao booksDao() {
    if (_booksDao != null) {
      return _booksDao;
    } else {
      synchronized(this) {
        if(_booksDao == null) {
          _booksDao = new BooksDao_Impl(this);
        }
        return _booksDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Reader DAO.
   */
  @Override
  public ReadersDao readersDao() {
    if (_readersDao != null) {
      return _readersDao;
    } else {
      synchronized(this) {
        if(_readersDao == null) {
          _readersDao = new ReadersDao_Impl(this);
        }
        return _readersDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Recording DAO.
   */
  @Override
  public RecordingsDao recordingsDao() {
    if (_recordingsDao != null) {
      return _recordingsDao;
    } else {
      synchronized(this) {
        if(_recordingsDao == null) {
          _recordingsDao = new RecordingsDao_Impl(this);
        }
        return _recordingsDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Chapter DAO.
   */
  @Override
  public ChaptersDao chaptersDao() {
    if (_chaptersDao != null) {
      return _chaptersDao;
    } else {
      synchronized(this) {
        if(_chaptersDao == null) {
          _chaptersDao = new ChaptersDao_Impl(this);
        }
        return _chaptersDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Illustration DAO.
   */
  @Override
  public IllustrationsDao illustrationsDao() {
    if (_illustrationsDao != null) {
      return _illustrationsDao;
    } else {
      synchronized(this) {
        if(_illustrationsDao == null) {
          _illustrationsDao = new IllustrationsDao_Impl(this);
        }
        return _illustrationsDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the ReadingProgress DAO.
   */
  @Override
  public ReadingProgressDao readingProgressDao() {
    if (_readingProgressDao != null) {
      return _readingProgressDao;
    } else {
      synchronized(this) {
        if(_readingProgressDao == null) {
          _readingProgressDao = new ReadingProgressDao_Impl(this);
        }
        return _readingProgressDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Audio DAO.
   */
  @Override
  public AudioDao audioDao() {
    if (_audioDao != null) {
      return _audioDao;
    } else {
      synchronized(this) {
        if(_audioDao == null) {
          _audioDao = new AudioDao_Impl(this);
        }
        return _audioDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern, for the Category DAO.
   */
  @Override
  public CategoriesDao categoriesDao() {
    if (_categoriesDao != null) {
      return _categoriesDao;
    } else {
      synchronized(this) {
        if(_categoriesDao == null) {
          _categoriesDao = new CategoriesDao_Impl(this);
        }
        return _categoriesDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern; no table of its own is created or cleared for this DAO
   * here, so whatever it reads has to come from the nine tables above.
   */
  @Override
  public PlayerDao playerDao() {
    if (_playerDao != null) {
      return _playerDao;
    } else {
      synchronized(this) {
        if(_playerDao == null) {
          _playerDao = new PlayerDao_Impl(this);
        }
        return _playerDao;
      }
    }
  }
}
