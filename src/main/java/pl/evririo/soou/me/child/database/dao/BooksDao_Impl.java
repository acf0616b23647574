/*
 * Stores and reads Book rows through Room, turning the categoriesIds list into a text column and
 * back with IntListConverter. insertBooks and deleteBooks run at once on the calling thread inside
 * a transaction. getBook and getBooks bind their ids immediately and return a Single that runs the
 * query on each subscription; getBook reports a missing row as an error, while getBooks yields an
 * empty list.
 */
package pl.evririo.soou.me.child.database.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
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

import pl.evririo.soou.me.child.database.converters.IntListConverter;
import pl.evririo.soou.me.child.database.entities.Book;

/**
 * Room access to the Book table. categoriesIds is stored as text through IntListConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BooksDao_Impl implements BooksDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  // Reusable DELETE statement, taken and released around each deleteBooks call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBooks;

  // One converter instance serves both the insert binding and the mapping of every read.
  private final IntListConverter __intListConverter = new IntListConverter();

  public BooksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE replaces any row that clashes on a key instead of failing. nullif
        // stores a localBookId of 0 as NULL, so a Book built with localBookId 0 is not written
        // with 0 there.
        return "INSERT OR REPLACE INTO `Book`(`localBookId`,`bookId`,`childId`,`title`,`cover`,`readerId`,`duration`,`categoriesIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Positions 1 to 8 follow the column order of the query. The ids, readerId and duration
        // are primitives bound as they are; title and cover are bound as NULL when absent.
        stmt.bindLong(1, value.getLocalBookId());
        stmt.bindLong(2, value.getBookId());
        stmt.bindLong(3, value.getChildId());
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
        stmt.bindLong(6, value.getReaderId());
        stmt.bindLong(7, value.getDuration());
        final String _tmp;
        // The list is turned into text first; if the converter returns null, NULL is stored in the
        // column.
        _tmp = __intListConverter.toString(value.getCategoriesIds());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteBooks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every book of every child is removed.
        final String _query = "DELETE FROM Book";
        return _query;
      }
    };
  }

  @Override
  public void insertBooks(final List<Book> books) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction; an exception skips setTransactionSuccessful, and
    // endTransaction then rolls back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBooks() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released after endTransaction in the finally block, so the
    // statement returns for reuse even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBooks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBooks.release(_stmt);
    }
  }

  @Override
  public Single<Book> getBook(final long bookId, final long readerId, final long childId) {
    // All three ids must match. LIMIT 1 without ORDER BY means that if several rows match, which
    // one comes back is left to SQLite.
    final String _sql = "SELECT * FROM Book WHERE bookId = ? AND readerId = ? AND childId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, readerId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, childId);
    // The query runs on each subscription, not when getBook is called.
    return Single.fromCallable(new Callable<Book>() {
      @Override
      public Book call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLocalBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
          final Book _result;
          // Only the first row is read; a cursor with no rows leaves _result null.
          if(_cursor.moveToFirst()) {
            final long _tmpLocalBookId;
            _tmpLocalBookId = _cursor.getLong(_cursorIndexOfLocalBookId);
            final long _tmpBookId;
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final long _tmpReaderId;
            _tmpReaderId = _cursor.getLong(_cursorIndexOfReaderId);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final List<Integer> _tmpCategoriesIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoriesIds);
            // The stored text goes back through the converter to a List of Integer, mirroring the
            // conversion done in bind.
            _tmpCategoriesIds = __intListConverter.toIntList(_tmp);
            _result = new Book(_tmpLocalBookId,_tmpBookId,_tmpChildId,_tmpTitle,_tmpCover,_tmpReaderId,_tmpDuration,_tmpCategoriesIds);
          } else {
            _result = null;
          }
          // An empty result becomes EmptyResultSetException, which the Single delivers as an error
          // instead of a null value; the message carries the SQL text.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable is garbage collected, so it
        // stays bound while the Single can be resubscribed.
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<Book>> getBooks(final long childId) {
    // Every book of one child; no match gives an empty list, not an error.
    final String _sql = "SELECT * FROM Book WHERE childId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return Single.fromCallable(new Callable<List<Book>>() {
      @Override
      public List<Book> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfLocalBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "localBookId");
          final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
          final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
          // Presized to the row count the cursor reports.
          final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Book _item;
            final long _tmpLocalBookId;
            _tmpLocalBookId = _cursor.getLong(_cursorIndexOfLocalBookId);
            final long _tmpBookId;
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
            final long _tmpChildId;
            _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCover;
            _tmpCover = _cursor.getString(_cursorIndexOfCover);
            final long _tmpReaderId;
            _tmpReaderId = _cursor.getLong(_cursorIndexOfReaderId);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final List<Integer> _tmpCategoriesIds;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCategoriesIds);
            // Same conversion of the categoriesIds text as in getBook.
            _tmpCategoriesIds = __intListConverter.toIntList(_tmp);
            _item = new Book(_tmpLocalBookId,_tmpBookId,_tmpChildId,_tmpTitle,_tmpCover,_tmpReaderId,_tmpDuration,_tmpCategoriesIds);
            _result.add(_item);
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
