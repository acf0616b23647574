/*
 * Stores, clears and reads Child rows on one RoomDatabase that every method shares. insertChildren
 * writes a list under one transaction, deleteChildren empties the table, and getChildren returns a
 * Single that reads every row when subscribed. Gender passes through a single converter instance
 * in both directions, with toString on the way in and toGender on the way out. The two conversions
 * must stay inverse for a child to read back with the gender it was saved with.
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

import pl.evririo.soou.me.child.database.converters.GenderConverter;
import pl.evririo.soou.me.child.database.entities.Child;
import pl.evririo.soou.me.child.network.responses.Gender;

/**
 * Room access to the Child table. gender is stored as its text value through GenderConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChildrenDao_Impl implements ChildrenDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Child> __insertionAdapterOfChild;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChildren;

  // One converter, created with the DAO, shared by the insert binding and the reader.
  private final GenderConverter __genderConverter = new GenderConverter();

  public ChildrenDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChild = new EntityInsertionAdapter<Child>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a Child whose key already exists replace the stored row, so inserting a
        // refreshed list does not fail on existing children.
        return "INSERT OR REPLACE INTO `Child`(`childId`,`dateOfBirth`,`favouriteToy`,`firstName`,`gender`,`photo`,`isPremium`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Child value) {
        // Placeholder numbers follow the column list, from 1 for childId to 7 for isPremium.
        stmt.bindLong(1, value.getChildId());
        // Null strings are bound as SQL NULL, and getString returns them as null again on read.
        if (value.getDateOfBirth() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateOfBirth());
        }
        if (value.getFavouriteToy() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFavouriteToy());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFirstName());
        }
        final String _tmp;
        // The converter's result decides NULL: if toString gives null, column 5 gets NULL.
        _tmp = __genderConverter.toString(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        if (value.getPhoto() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhoto());
        }
        final int _tmp_1;
        // isPremium is stored as 1 or 0, and reading treats any nonzero value as true.
        _tmp_1 = value.isPremium() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteChildren = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Child";
        return _query;
      }
    };
  }

  @Override
  public void insertChildren(final List<Child> children) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failure on any child rolls back the others and
    // no partial list is left.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChild.insert(children);
      __db.setTransactionSuccessful();
    } finally {
      // Always reached through finally; it commits only if setTransactionSuccessful ran.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteChildren() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it, so the shared statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChildren.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChildren.release(_stmt);
    }
  }

  @Override
  public Single<List<Child>> getChildren() {
    final String _sql = "SELECT * FROM Child";
    // There are no arguments to bind, hence size 0. The query is held until the Callable is
    // finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is read until subscription, and each subscription reads the table afresh.
    return Single.fromCallable(new Callable<List<Child>>() {
      @Override
      public List<Child> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "dateOfBirth");
          final int _cursorIndexOfFavouriteToy = CursorUtil.getColumnIndexOrThrow(_cursor, "favouriteToy");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfIsPremium = CursorUtil.getColumnIndexOrThrow(_cursor, "isPremium");
          // An empty table gives an empty list.
          final List<Child> _result = new ArrayList<Child>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Child _item;
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final String _tmpDateOfBirth;
            _tmpDateOfBirth = _cursor.getString(_cursorIndexOfDateOfBirth);
            final String _tmpFavouriteToy;
            _tmpFavouriteToy = _cursor.getString(_cursorIndexOfFavouriteToy);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final Gender _tmpGender;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGender);
            // The column text goes back through the same converter; a NULL column reaches toGender
            // as null.
            _tmpGender = __genderConverter.toGender(_tmp);
            final String _tmpPhoto;
            _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            final boolean _tmpIsPremium;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPremium);
            // Any nonzero stored value reads as premium.
            _tmpIsPremium = _tmp_1 != 0;
            _item = new Child(_tmpChildId,_tmpDateOfBirth,_tmpFavouriteToy,_tmpFirstName,_tmpGender,_tmpPhoto,_tmpIsPremium);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so a failing row conversion still frees the cursor.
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
