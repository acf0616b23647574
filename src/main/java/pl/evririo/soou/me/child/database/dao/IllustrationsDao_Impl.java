/*
 * Stores, clears and reads Illustration rows on one RoomDatabase that every method shares. Inserts
 * and the table-wide delete each run in their own transaction. getIllustrations builds its SQL at
 * call time with one placeholder per requested chapter id and returns a Single that reads the
 * matches when subscribed. Results are sorted by chapterId, then startTime, so each chapter's
 * illustrations arrive grouped and in start order.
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

import pl.evririo.soou.me.child.database.entities.Illustration;

/**
 * Room access to the Illustration table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IllustrationsDao_Impl implements IllustrationsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Illustration> __insertionAdapterOfIllustration;

  private final SharedSQLiteStatement __preparedStmtOfDeleteIllustrations;

  public IllustrationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIllustration = new EntityInsertionAdapter<Illustration>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets an illustration with an existing key overwrite the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `Illustration`(`illustrationId`,`chapterId`,`photo`,`startTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Illustration value) {
        // illustrationId, chapterId and startTime are primitives and always bound; only photo can
        // be NULL.
        stmt.bindLong(1, value.getIllustrationId());
        stmt.bindLong(2, value.getChapterId());
        if (value.getPhoto() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoto());
        }
        stmt.bindLong(4, value.getStartTime());
      }
    };
    this.__preparedStmtOfDeleteIllustrations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Illustration";
        return _query;
      }
    };
  }

  @Override
  public void insertIllustrations(final List<Illustration> illustrations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so any failure rolls all of it back.
      __insertionAdapterOfIllustration.insert(illustrations);
      __db.setTransactionSuccessful();
    } finally {
      // Closes the transaction in every case and commits only after the success mark.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteIllustrations() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIllustrations.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteIllustrations.release(_stmt);
    }
  }

  @Override
  public Single<List<Illustration>> getIllustrations(final List<Long> chapterIds) {
    // The placeholder count depends on the list size, so this SQL is assembled on each call rather
    // than prepared once like the delete.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM Illustration WHERE chapterId IN (");
    final int _inputSize = chapterIds.size();
    // For chapterIds [4, 7, 9] this produces IN (?,?,?) and an argument count of 3. An empty list
    // gives IN (), which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY chapterId, startTime ASC");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the count is just its size.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Arguments are 1-based, and each id takes the next slot. A null id binds NULL, which no
    // chapterId equals, so that entry matches nothing.
    int _argIndex = 1;
    for (Long _item : chapterIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The bound query runs on subscription, and again on every later subscription.
    return Single.fromCallable(new Callable<List<Illustration>>() {
      @Override
      public List<Illustration> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfIllustrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "illustrationId");
          final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
          // The list is empty when none of the chapters have illustrations.
          final List<Illustration> _result = new ArrayList<Illustration>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Illustration _item_1;
            final long _tmpIllustrationId;
            _tmpIllustrationId = _cursor.getLong(_cursorIndexOfIllustrationId);
            final long _tmpChapterId;
            _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            _item_1 = new Illustration(_tmpIllustrationId,_tmpChapterId,_tmpPhoto,_tmpStartTime);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed in finally even if a row fails to convert.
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
