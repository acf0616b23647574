/*
 * Stores, clears and reads Chapter rows through one RoomDatabase handle that every method shares.
 * insertChapters writes a whole list in one transaction through a reusable insert statement, whose
 * bind step maps each Chapter field to a numbered placeholder, and deleteChapters empties the
 * table. The two reads return a Single that, once subscribed, runs a pooled query bound to one
 * book or recording id and rebuilds Chapter objects column by column in chapterNumber order. The
 * id is bound when the read method is called, but no database work happens until subscription.
 */
package pl.evririo.soou.me.child.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evririo.soou.me.child.database.entities.Chapter;

/**
 * Room access to the Chapter table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChaptersDao_Impl implements ChaptersDao {
  // Database that every statement here compiles against and every transaction runs on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertChapters call; it carries both the
  // INSERT text and the field-to-placeholder mapping.
  private final EntityInsertionAdapter<Chapter> __insertionAdapterOfChapter;

  // Shared DELETE statement: acquire hands out the compiled statement and release gives it back,
  // so each use must pair the two.
  private final SharedSQLiteStatement __preparedStmtOfDeleteChapters;

  public ChaptersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapter = new EntityInsertionAdapter<Chapter>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a Chapter whose key already exists overwrite the stored row instead of
        // failing the insert. The order of the column list fixes the placeholder numbers used in
        // bind below.
        return "INSERT OR REPLACE INTO `Chapter`(`chapterId`,`bookId`,`recordingId`,`title`,`cover`,`audio`,`chapterNumber`,`duration`,`free`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chapter value) {
        // Placeholders are 1-based and follow the column list, from 1 for chapterId and 2 for
        // bookId up to 9 for free.
        stmt.bindLong(1, value.getChapterId());
        // bookId and recordingId are nullable Longs, so a null is bound as SQL NULL; passing a
        // null Long to bindLong would fail on unboxing.
        if (value.getBookId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getBookId());
        }
        if (value.getRecordingId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getRecordingId());
        }
        // The text columns follow the same rule, so a null title, cover or audio is stored as SQL
        // NULL.
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCover());
        }
        if (value.getAudio() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAudio());
        }
        // chapterNumber and duration are primitives, so they are always bound and never NULL.
        stmt.bindLong(7, value.getChapterNumber());
        stmt.bindLong(8, value.getDuration());
        final int _tmp;
        // SQLite has no boolean type, so free is stored as 1 for true and 0 for false; the readers
        // turn any nonzero value back into true.
        _tmp = value.getFree() ? 1 : 0;
        stmt.bindLong(9, _tmp);
      }
    };
    this.__preparedStmtOfDeleteChapters = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Chapter";
        return _query;
      }
    };
  }

  @Override
  public void insertChapters(final List<Chapter> chapters) {
    // Room's guard against calling this blocking method from inside a suspending transaction; it
    // runs before a transaction is opened here.
    __db.assertNotSuspendingTransaction();
    // Every row of the list is written under one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so either
    // every chapter is written or none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChapter.insert(chapters);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is always closed; it commits only when
      // setTransactionSuccessful was reached.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChapters() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and given back in finally after the
    // transaction ends, so a failed delete still returns it for the next caller.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChapters.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChapters.release(_stmt);
    }
  }

  @Override
  public Single<List<Chapter>> getBookChapters(final long bookId) {
    // The bound id excludes the chapters of other books, and the rows come back sorted by
    // chapterNumber ascending.
    final String _sql = "SELECT * FROM Chapter WHERE bookId = ? ORDER BY chapterNumber ASC";
    // Takes a pooled query with room for one argument. It stays bound and held until the Callable
    // below is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    // fromCallable defers the query until subscription and reruns it for each subscriber with the
    // same bound bookId. An exception thrown by the query reaches the subscriber as an error.
    return Single.fromCallable(new Callable<List<Chapter>>() {
      @Override
      public List<Chapter> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
          final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
          // The list is presized to the row count. A book id with no chapters gives an empty list,
          // not an error.
          final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Chapter _item;
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final Long _tmpBookId;
            // Nullable id columns are checked with isNull first, because a long cannot represent
            // NULL and the Chapter keeps null for an absent book or recording.
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            }
            final Long _tmpRecordingId;
            if (_cursor.isNull(_cursorIndexOfRecordingId)) {
              _tmpRecordingId = null;
            } else {
              _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
            }
            final String _tmpTitle;
            // getString returns null for a NULL column, so the text fields need no separate check.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpAudio;
            _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
            final long _tmpChapterNumber;
            _tmpChapterNumber = _cursor.getLong(_cursorIndexOfChapterNumber);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            // A stored 1 becomes true and 0 becomes false.
            _tmpFree = _tmp != 0;
            _item = new Chapter(_tmpChapterId,_tmpBookId,_tmpRecordingId,_tmpTitle,_tmpCover,_tmpAudio,_tmpChapterNumber,_tmpDuration,_tmpFree);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a row conversion
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is returned only when this Callable is garbage collected, because
        // repeated subscriptions reuse it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Chapter>> getRecordingsChapters(final long recordingId) {
    // Same mapping as getBookChapters, but filtered on recordingId and still sorted by
    // chapterNumber.
    final String _sql = "SELECT * FROM Chapter WHERE recordingId = ? ORDER BY chapterNumber ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordingId);
    return Single.fromCallable(new Callable<List<Chapter>>() {
      @Override
      public List<Chapter> call() throws Exception {
        // Each row is read into a Chapter exactly as in getBookChapters, including the isNull
        // checks on the two id columns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
          final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
          final List<Chapter> _result = new ArrayList<Chapter>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Chapter _item;
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final Long _tmpBookId;
            if (_cursor.isNull(_cursorIndexOfBookId)) {
              _tmpBookId = null;
            } else {
              _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            }
            final Long _tmpRecordingId;
            if (_cursor.isNull(_cursorIndexOfRecordingId)) {
              _tmpRecordingId = null;
            } else {
              _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final String _tmpAudio;
            _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
            final long _tmpChapterNumber;
            _tmpChapterNumber = _cursor.getLong(_cursorIndexOfChapterNumber);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final boolean _tmpFree;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFree);
            _tmpFree = _tmp != 0;
            _item = new Chapter(_tmpChapterId,_tmpBookId,_tmpRecordingId,_tmpTitle,_tmpCover,_tmpAudio,_tmpChapterNumber,_tmpDuration,_tmpFree);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed row conversion still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query to Room once this Callable is collected.
        _statement.release();
      }
    });
  }
}
