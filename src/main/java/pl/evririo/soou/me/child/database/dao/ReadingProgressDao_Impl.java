/*
 * Keeps a progress value per child for chapters of books or recordings. Each row holds a childId,
 * a chapterId and nullable bookId and recordingId columns. Every targeted update, delete and
 * filtered read pairs the child with either a book id or a recording id. Writes go through
 * reusable statements built in the constructor; each is acquired, bound, run inside its own
 * transaction and released afterwards. Reads return a Single that runs a pooled query when
 * subscribed and maps every column back into ReadingProgress, and the list queries build their SQL
 * per call with one placeholder for each requested id after the fixed arguments.
 */
package pl.evririo.soou.me.child.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evririo.soou.me.child.database.entities.ReadingProgress;

/**
 * Room access to the ReadingProgress table. Update and delete statements bind their
 * arguments in the order the placeholders appear in the SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReadingProgressDao_Impl implements ReadingProgressDao {
  // Database that every statement compiles against and every transaction runs on.
  private final RoomDatabase __db;

  // Insert adapter built once. Its SQL wraps the id placeholder in nullif, so an id of 0 is not
  // stored as 0.
  private final EntityInsertionAdapter<ReadingProgress> __insertionAdapterOfReadingProgress;

  // Sets progress for one child, book and chapter. It is reused across calls through acquire and
  // release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBookChapter;

  // Empties the whole table, for every child at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Recording counterpart of the book update, matching on recordingId instead of bookId.
  private final SharedSQLiteStatement __preparedStmtOfUpdaterecordingChapter;

  // Removes the row for one chapter of one recording for one child.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordingReadingProgress;

  // Same as the recording delete, but matched on bookId.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookReadingProgress;

  public ReadingProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReadingProgress = new EntityInsertionAdapter<ReadingProgress>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL instead of 0 in readingProgressId. When that column is an
        // integer primary key, SQLite then assigns the next key, so a ReadingProgress built with
        // id 0 gets a fresh row, while a nonzero id replaces the row with that key.
        return "INSERT OR REPLACE INTO `ReadingProgress`(`readingProgressId`,`childId`,`bookId`,`recordingId`,`chapterId`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReadingProgress value) {
        // Slot 1 receives the raw id, and nullif maps it: 0 becomes NULL, while 15 stays 15.
        stmt.bindLong(1, value.getReadingProgressId());
        stmt.bindLong(2, value.getChildId());
        // A null Long is bound as SQL NULL, because passing it to bindLong would fail on unboxing.
        if (value.getBookId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getBookId());
        }
        if (value.getRecordingId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getRecordingId());
        }
        // chapterId and progress are primitives and always bound.
        stmt.bindLong(5, value.getChapterId());
        stmt.bindLong(6, value.getProgress());
      }
    };
    this.__preparedStmtOfUpdateBookChapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run progress, childId, bookId, chapterId, matching the method's
        // parameter order. If no row matches, nothing changes and no row is created.
        final String _query = "UPDATE ReadingProgress SET progress = ? WHERE childId = ? AND bookId = ? AND chapterId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReadingProgress";
        return _query;
      }
    };
    this.__preparedStmtOfUpdaterecordingChapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ReadingProgress SET progress = ? WHERE childId = ? AND recordingId = ? AND chapterId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordingReadingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders start with chapterId, then childId, then recordingId, which differs
        // from the parameter order of deleteRecordingReadingProgress.
        final String _query = "DELETE FROM ReadingProgress WHERE chapterId = ? AND childId = ? AND recordingId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookReadingProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same placeholder order as the recording delete: chapterId, childId, bookId.
        final String _query = "DELETE FROM ReadingProgress WHERE chapterId = ? AND childId = ? AND bookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertReadingProgress(final ReadingProgress... readingProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs array is inserted under one transaction, and any failure rolls back
      // every element of it.
      __insertionAdapterOfReadingProgress.insert(readingProgress);
      __db.setTransactionSuccessful();
    } finally {
      // Reached through finally, so the transaction always ends; it commits only after the success
      // mark.
      __db.endTransaction();
    }
  }

  @Override
  public void updateBookChapter(final long progress, final long childId, final long bookId, final long chapterId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally after the transaction ends,
    // so a failing update still returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookChapter.acquire();
    int _argIndex = 1;
    // updateBookChapter(120, 3, 8, 41) binds 120, 3, 8 and 41 to slots 1 to 4, which sets progress
    // 120 on child 3's row for book 8, chapter 41.
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, childId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chapterId);
    __db.beginTransaction();
    try {
      // The number of changed rows is discarded; the method returns nothing either way.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookChapter.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Clears progress for all children, inside a transaction that always closes in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void updaterecordingChapter(final long progress, final long childId, final long recordingId, final long chapterId) {
    __db.assertNotSuspendingTransaction();
    // Same flow as updateBookChapter, with recordingId in slot 3.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdaterecordingChapter.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, progress);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, childId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, recordingId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, chapterId);
    __db.beginTransaction();
    try {
      // A missing row means zero rows change, with no error and no insert.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdaterecordingChapter.release(_stmt);
    }
  }

  @Override
  public void deleteRecordingReadingProgress(final long childId, final long chapterId, final long recordingId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordingReadingProgress.acquire();
    int _argIndex = 1;
    // Slot 1 gets chapterId even though childId is the first parameter, because the binding
    // follows the SQL. For childId 3, chapterId 41 and recordingId 8 this binds 41, 3, 8, and
    // swapping these lines would match the wrong rows.
    _stmt.bindLong(_argIndex, chapterId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, childId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, recordingId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws.
      __preparedStmtOfDeleteRecordingReadingProgress.release(_stmt);
    }
  }

  @Override
  public void deleteBookReadingProgress(final long childId, final long chapterId, final long bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookReadingProgress.acquire();
    int _argIndex = 1;
    // Book version of the same reordering: chapterId, then childId, then bookId.
    _stmt.bindLong(_argIndex, chapterId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, childId);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared statement whether or not the delete succeeded.
      __preparedStmtOfDeleteBookReadingProgress.release(_stmt);
    }
  }

  @Override
  public Single<List<ReadingProgress>> getAllReadingProgress() {
    // Every row for every child, with no ORDER BY.
    final String _sql = "SELECT * FROM ReadingProgress";
    // No arguments, so size 0. The pooled query stays held until the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on each subscription and reads the table as it is at that moment.
    return Single.fromCallable(new Callable<List<ReadingProgress>>() {
      @Override
      public List<ReadingProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final List<ReadingProgress> _result = new ArrayList<ReadingProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingProgress _item;
            final long _tmpReadingProgressId;
            // readingProgressId, childId, chapterId and progress are read as plain longs. Only
            // bookId and recordingId go through isNull, since the entity keeps them as nullable
            // Longs.
            _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final Long _tmpBookId;
            // Without this check a NULL book id could not come back as null.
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
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            _item = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failed row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ReadingProgress>> getReadingProgressesForBook(final long childId, final long bookId, final List<Long> chapterIds) {
    // The SQL grows with the chapter list, so it is built on each call.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ReadingProgress WHERE childId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND bookId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chapterId IN (");
    final int _inputSize = chapterIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY chapterId");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments come before the list. For childId 3, bookId 8 and chapterIds [41, 42],
    // the SQL ends in chapterId IN (?,?) with 4 arguments, bound as 3, 8, 41, 42.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    // List ids start at slot 3, after childId and bookId. A null id binds NULL and matches
    // nothing.
    _argIndex = 3;
    for (Long _item : chapterIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The query runs on subscription and returns rows sorted by chapterId. An empty chapter list
    // yields IN () and an empty result.
    return Single.fromCallable(new Callable<List<ReadingProgress>>() {
      @Override
      public List<ReadingProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final List<ReadingProgress> _result = new ArrayList<ReadingProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingProgress _item_1;
            final long _tmpReadingProgressId;
            _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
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
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            _item_1 = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is freed in finally on success or failure.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ReadingProgress>> getReadingProgressesForRecording(final long childId, final long recordingId, final List<Long> chapterIds) {
    // Built the same way as getReadingProgressesForBook, with recordingId in slot 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ReadingProgress WHERE childId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND recordingId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chapterId IN (");
    final int _inputSize = chapterIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY chapterId");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per chapter id; three chapter ids give 5 arguments.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordingId);
    _argIndex = 3;
    // Chapter ids fill slots from 3 upward, and a null entry binds NULL.
    for (Long _item : chapterIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rows are sorted by chapterId, with one query per subscription.
    return Single.fromCallable(new Callable<List<ReadingProgress>>() {
      @Override
      public List<ReadingProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final List<ReadingProgress> _result = new ArrayList<ReadingProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingProgress _item_1;
            final long _tmpReadingProgressId;
            _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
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
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            _item_1 = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed in finally even if a row fails to convert.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ReadingProgress>> getAllProgressesForBooks(final long childId, final List<Long> bookIds) {
    // Matches every chapter of the listed books for one child. There is no chapter filter and no
    // ORDER BY.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ReadingProgress WHERE childId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND bookId IN (");
    final int _inputSize = bookIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // childId is the one fixed argument, followed by the book ids. For childId 3 and bookIds [8,
    // 9, 10] there are 4 arguments, with the books in slots 2 to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    // Book ids start at slot 2, and a null entry binds NULL, which matches no row.
    _argIndex = 2;
    for (Long _item : bookIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Deferred until subscription and rerun on each one; an empty book list gives IN () and an
    // empty result.
    return Single.fromCallable(new Callable<List<ReadingProgress>>() {
      @Override
      public List<ReadingProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final List<ReadingProgress> _result = new ArrayList<ReadingProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingProgress _item_1;
            final long _tmpReadingProgressId;
            _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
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
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            _item_1 = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed in finally so a failed row still frees the cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ReadingProgress>> getAllProgressesForRecordings(final long childId, final List<Long> recordingIds) {
    // Recording counterpart of getAllProgressesForBooks, matching on recordingId.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ReadingProgress WHERE childId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND recordingId IN (");
    final int _inputSize = recordingIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // childId takes slot 1, followed by one slot per recording id; two recordings give 3
    // arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    // Recording ids fill slots from 2 upward, and a null entry binds NULL.
    for (Long _item : recordingIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Deferred until subscription and rerun on each one, without any ordering.
    return Single.fromCallable(new Callable<List<ReadingProgress>>() {
      @Override
      public List<ReadingProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final List<ReadingProgress> _result = new ArrayList<ReadingProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReadingProgress _item_1;
            final long _tmpReadingProgressId;
            _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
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
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final long _tmpProgress;
            _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
            _item_1 = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // Closed in finally even when a row conversion throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }
}
