/*
 * Stores and reads Audio rows through Room. The two writes, insertAudio and deleteAudio, run at
 * once on the calling thread, each inside its own transaction. The three reads build and bind
 * their query right away, then return a Single whose callable runs that query on each subscription
 * and maps every cursor row to an Audio. getBookAudio and getRecordingAudio share one pattern: one
 * fixed id argument followed by an IN list sized to the chapter ids passed in.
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

import pl.evririo.soou.me.child.database.entities.Audio;

/**
 * Room access to the Audio table. Writes run on the caller's thread; reads run when the
 * returned Single is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AudioDao_Impl implements AudioDao {
  // Database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Audio> __insertionAdapterOfAudio;

  // Reusable DELETE statement; deleteAudio takes it with acquire and must hand it back with
  // release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAudio;

  public AudioDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes each Audio into the six columns named in createQuery, so the placeholder positions
    // there and the indexes used in bind must stay in step.
    this.__insertionAdapterOfAudio = new EntityInsertionAdapter<Audio>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes with an existing key replace it rather than
        // fail. nullif turns an audioId of 0 into NULL, so an Audio built with id 0 is not stored
        // with 0 in that column.
        return "INSERT OR REPLACE INTO `Audio`(`audioId`,`bookId`,`recordingId`,`chapterId`,`url`,`file`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Audio value) {
        // audioId and chapterId are primitives and always bound; the nullable bookId, recordingId,
        // url and file are bound as NULL when absent, because bindLong and bindString take no
        // null.
        stmt.bindLong(1, value.getAudioId());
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
        stmt.bindLong(4, value.getChapterId());
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getFile() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFile());
        }
      }
    };
    // The query has no WHERE clause, so running it empties the whole Audio table.
    this.__preparedStmtOfDeleteAudio = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Audio";
        return _query;
      }
    };
  }

  @Override
  public void insertAudio(final List<Audio> audio) {
    // Room check that throws if this blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction: if any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of this call. An empty list writes nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAudio.insert(audio);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAudio() {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is taken before the transaction and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAudio.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAudio.release(_stmt);
    }
  }

  @Override
  public Single<List<Audio>> getAllAudio() {
    // Pooled query with zero bind arguments; a table with no rows makes the Single succeed with an
    // empty list.
    final String _sql = "SELECT * FROM Audio";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing touches the database until subscription, and each subscriber reruns the query with
    // the same statement.
    return Single.fromCallable(new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // The cursor is closed in the finally block whether the mapping below succeeds or throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Columns are looked up by name once per query, so their order in the table does not
          // matter; a missing column throws before any row is read.
          final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          // Presized to the row count the cursor reports.
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item;
            final long _tmpAudioId;
            _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
            final Long _tmpBookId;
            // bookId and recordingId may be NULL in the table, so isNull is checked first to keep
            // them as null Longs instead of reading a number.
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
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            _item = new Audio(_tmpAudioId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpUrl,_tmpFile);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement goes back to the pool only when this callable is garbage collected, so it
        // stays reserved for as long as the Single can still be subscribed.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Audio>> getBookAudio(final long bookId, final List<Long> chapterIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Audio WHERE bookId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chapterId IN (");
    final int _inputSize = chapterIds.size();
    // Adds one placeholder per chapter id. Example: bookId 5 and chapterIds [3, 7] give SELECT *
    // FROM Audio WHERE bookId = ? AND chapterId IN (?,?), with 5 bound at position 1, 3 at 2 and 7
    // at 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One slot for bookId plus one per chapter id; this count must match the placeholders written
    // above, or binding fails.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    for (Long _item : chapterIds) {
      // A null chapter id is bound as NULL; in SQL, chapterId IN (NULL) is never true, so that
      // entry matches no row.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // Same row mapping as getAllAudio, applied only to rows of this book in the listed
        // chapters.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item_1;
            final long _tmpAudioId;
            _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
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
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            _item_1 = new Audio(_tmpAudioId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpUrl,_tmpFile);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once this callable is collected, as in getAllAudio.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Audio>> getRecordingAudio(final long recordingId, final List<Long> chapterIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same shape as getBookAudio with recordingId in place of bookId; rows whose recordingId is
    // NULL never match, since = against NULL is not true.
    _stringBuilder.append("SELECT * FROM Audio WHERE recordingId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chapterId IN (");
    final int _inputSize = chapterIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Example: recordingId 9 and chapterIds [1] give recordingId = ? AND chapterId IN (?) with two
    // arguments, 9 then 1.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, recordingId);
    _argIndex = 2;
    for (Long _item : chapterIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    return Single.fromCallable(new Callable<List<Audio>>() {
      @Override
      public List<Audio> call() throws Exception {
        // Runs on each subscription and maps rows exactly as the other two reads do.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfAudioId = CursorUtil.getColumnIndexOrThrow(_cursor, "audioId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
          final List<Audio> _result = new ArrayList<Audio>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Audio _item_1;
            final long _tmpAudioId;
            _tmpAudioId = _cursor.getLong(_cursorIndexOfAudioId);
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
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            final String _tmpFile;
            _tmpFile = _cursor.getString(_cursorIndexOfFile);
            _item_1 = new Audio(_tmpAudioId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpUrl,_tmpFile);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once this callable is collected.
        _statement.release();
      }
    });
  }
}
