/*
 * Stores and reads Reader rows in a Room database on behalf of the ReadersDao interface. Writes
 * run at once on the calling thread inside a transaction: an insertion adapter replaces any row
 * that clashes on a key, and a shared DELETE statement empties the table. Reads return RxJava
 * Singles whose query runs only when subscribed. Each read maps every cursor row into a Reader and
 * closes the cursor afterward. All members share the single database handle given to the
 * constructor.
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

import pl.evririo.soou.me.child.database.entities.Reader;

public final class ReadersDao_Impl implements ReadersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Reader> __insertionAdapterOfReader;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReaders;

  public ReadersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReader = new EntityInsertionAdapter<Reader>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes NULL instead of 0 for localReaderId, so a Reader built with id 0
        // reaches the table with NULL in that column. OR REPLACE overwrites a row that clashes on
        // a unique key instead of failing the insert.
        return "INSERT OR REPLACE INTO `Reader`(`localReaderId`,`readerId`,`childId`,`name`,`relation`,`photo`,`userId`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reader value) {
        stmt.bindLong(1, value.getLocalReaderId());
        stmt.bindLong(2, value.getReaderId());
        stmt.bindLong(3, value.getChildId());
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getRelation() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRelation());
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getUserId());
        }
      }
    };
    // A single compiled DELETE is reused across calls; each call must acquire it and release it
    // again.
    this.__preparedStmtOfDeleteReaders = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Reader";
        return _query;
      }
    };
  }

  @Override
  public void insertReaders(final List<Reader> readers) {
    // The whole list goes through one transaction, so if any Reader fails, the earlier ones in the
    // list are rolled back too. An empty list commits nothing.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReader.insert(readers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteReaders() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReaders.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReaders.release(_stmt);
    }
  }

  @Override
  public Single<List<Reader>> getAllReaders() {
    final String _sql = "SELECT * FROM Reader";
    // The statement is acquired when the method is called, not on subscribe. It is released only
    // when the callable is finalized, so one Single can be subscribed several times and each
    // subscription re-runs the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<Reader>>() {
      @Override
      public List<Reader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name once per query and throw if a column is missing,
          // so the order of the SELECT * columns does not matter.
          final int _cursorIndexOfLocalReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "localReaderId");
          final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // The row count only sizes the list; an empty table yields an empty list rather than an
          // error.
          final List<Reader> _result = new ArrayList<Reader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reader _item;
            final long _tmpLocalReaderId;
            _tmpLocalReaderId = _cursor.getLong(_cursorIndexOfLocalReaderId);
            final long _tmpReaderId;
            _tmpReaderId = _cursor.getLong(_cursorIndexOfReaderId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final Long _tmpUserId;
            // userId is tested with isNull first, because getLong cannot report NULL and a missing
            // user would otherwise look like a real number.
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item = new Reader(_tmpLocalReaderId,_tmpReaderId,_tmpChildId,_tmpName,_tmpRelation,_tmpPhoto,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally so it does not leak when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is garbage-collected, since the
        // query may run on every subscription until then.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Reader>> getReaders(final long childId) {
    final String _sql = "SELECT * FROM Reader WHERE childId = ?";
    // childId is bound once, when the method is called, and stays fixed for the life of the
    // Single. For example, getReaders(5) returns only rows whose childId is 5, or an empty list if
    // none match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return Single.fromCallable(new Callable<List<Reader>>() {
      @Override
      public List<Reader> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLocalReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "localReaderId");
          final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRelation = CursorUtil.getColumnIndexOrThrow(_cursor, "relation");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<Reader> _result = new ArrayList<Reader>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reader _item;
            final long _tmpLocalReaderId;
            _tmpLocalReaderId = _cursor.getLong(_cursorIndexOfLocalReaderId);
            final long _tmpReaderId;
            _tmpReaderId = _cursor.getLong(_cursorIndexOfReaderId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpRelation;
            _tmpRelation = _cursor.getString(_cursorIndexOfRelation);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final Long _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
            }
            _item = new Reader(_tmpLocalReaderId,_tmpReaderId,_tmpChildId,_tmpName,_tmpRelation,_tmpPhoto,_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
