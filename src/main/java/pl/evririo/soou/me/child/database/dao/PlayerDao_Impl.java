/*
 * Reads one book or recording for a child, optionally narrowed to a reader, with its chapters and
 * each chapter's illustrations and reading progress, and reads single photo strings for a reader
 * or child, all through the RoomDatabase passed in. Each public query binds its arguments at once
 * and returns a Single whose callable runs the query on each subscription, failing with
 * EmptyResultSetException when nothing matches. The four aggregate queries run inside one
 * transaction and fill their nested lists through the private fetch helpers. In each, the parent
 * rows' keys seed a LongSparseArray of empty lists, a helper runs an IN query over those keys and
 * appends child rows into the lists, and the chapter helpers repeat this for illustrations and
 * progress keyed by chapterId. Each helper splits key sets larger than
 * RoomDatabase.MAX_BIND_PARAMETER_CNT into chunks that share the caller's lists.
 */
package pl.evririo.soou.me.child.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import pl.evririo.soou.me.child.database.entities.Illustration;
import pl.evririo.soou.me.child.database.entities.ReadingProgress;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDao_Impl implements PlayerDao {
  // Database that every query and transaction here goes through; shared by all methods and never
  // reassigned.
  private final RoomDatabase __db;

  // Takes the database that owns the queried tables; nothing is opened or checked here, so the
  // database is first touched only when a returned Single is subscribed.
  public PlayerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  // Loads one book owned by childId with all its chapters, and emits an error rather than null
  // when no Book row matches both ids.
  @Override
  public Single<BookAndChapters> getBookAndChapters(final long bookId, final long childId) {
    // The SQL names childId before bookId, so placeholder 1 takes childId and placeholder 2 takes
    // bookId, the reverse of the parameter order; swapping the two binds would match the wrong
    // rows without any error.
    final String _sql = "SELECT Book.bookId, Book.title, Book.cover, Book.duration FROM Book WHERE childId = ? AND bookId = ?";
    // The statement is acquired and bound once, outside the callable, so every subscription to the
    // returned Single reuses the same bound arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    // The work is deferred: call() runs on each subscription, on whatever thread subscribes, and
    // the database is not touched when this method returns.
    return Single.fromCallable(new Callable<BookAndChapters>() {
      @Override
      public BookAndChapters call() throws Exception {
        // The book query and the chapter, illustration and progress queries all run in one
        // transaction, so all of them read the same database state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            // Column indices are resolved by name and throw when a column is missing, so renaming
            // a selected column in the SQL without renaming it here fails at run time.
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // Maps each bookId seen in the result to the list the chapter helper will fill; only
            // keys registered here are queried for.
            final LongSparseArray<ArrayList<ChaptersAndIllustrations>> _collectionChapter = new LongSparseArray<ArrayList<ChaptersAndIllustrations>>();
            // First pass registers every bookId once, even when several rows matched; a repeated
            // id finds its list already present and adds nothing.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
              if (_collectionChapter.get(_tmpKey) == null) {
                _collectionChapter.put(_tmpKey, new ArrayList<ChaptersAndIllustrations>());
              }
            }
            // Rewinds to before the first row so the cursor can be read again after the relation
            // lookup.
            _cursor.moveToPosition(-1);
            // Fills the lists in _collectionChapter in place; it must run before the result is
            // built, because the book's chapter list is taken from this map below.
            __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoChaptersAndIllustrations(_collectionChapter);
            final BookAndChapters _result;
            // Only the first row becomes the result; for a book with id 7 the chapter list used is
            // the one stored under key 7.
            if(_cursor.moveToFirst()) {
              final ArrayList<ChaptersAndIllustrations> _tmpChaptersCollection = _collectionChapter.get(_cursor.getLong(_cursorIndexOfBookId));
              // Falls back to an empty list so the result never carries null chapters.
              final ArrayList<ChaptersAndIllustrations> _tmpChapters = _tmpChaptersCollection == null ? new ArrayList<ChaptersAndIllustrations>() : _tmpChaptersCollection;
              _result = new BookAndChapters();
              final long _tmpBookId;
              _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
              _result.setBookId(_tmpBookId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _result.setCover(_tmpCover);
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              _result.setDuration(_tmpDuration);
              _result.setChapters(_tmpChapters);
            }  else  {
              _result = null;
            }
            // No matching row leaves _result null, which becomes EmptyResultSetException; thrown
            // from the callable, it reaches subscribers as the Single's error, and
            // setTransactionSuccessful is skipped.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            // Marked successful only after every read and the null check have passed;
            // endTransaction in the outer finally then commits.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          // Runs on every path, including the empty-result throw, so no transaction is left open
          // on this thread.
          __db.endTransaction();
        }
      }

      // The pooled statement goes back to RoomSQLiteQuery only when this callable is garbage
      // collected, which keeps it bound for any number of subscriptions.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same as the two-id overload but also requires readerId to match; the chapter list is assembled
  // the same way.
  @Override
  public Single<BookAndChapters> getBookAndChapters(final long bookId, final long childId,
      final long readerId) {
    // Three placeholders, bound in SQL order: childId, bookId, readerId.
    final String _sql = "SELECT Book.bookId, Book.title, Book.cover, Book.duration FROM Book WHERE childId = ? AND bookId = ? AND readerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, readerId);
    return Single.fromCallable(new Callable<BookAndChapters>() {
      @Override
      public BookAndChapters call() throws Exception {
        // The transaction spans the book query and every nested chapter, illustration and progress
        // query.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final LongSparseArray<ArrayList<ChaptersAndIllustrations>> _collectionChapter = new LongSparseArray<ArrayList<ChaptersAndIllustrations>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfBookId);
              if (_collectionChapter.get(_tmpKey) == null) {
                _collectionChapter.put(_tmpKey, new ArrayList<ChaptersAndIllustrations>());
              }
            }
            _cursor.moveToPosition(-1);
            // Chapters are looked up by bookId only, so readerId decides whether a book is
            // returned but not which chapters it gets.
            __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoChaptersAndIllustrations(_collectionChapter);
            final BookAndChapters _result;
            if(_cursor.moveToFirst()) {
              final ArrayList<ChaptersAndIllustrations> _tmpChaptersCollection = _collectionChapter.get(_cursor.getLong(_cursorIndexOfBookId));
              final ArrayList<ChaptersAndIllustrations> _tmpChapters = _tmpChaptersCollection == null ? new ArrayList<ChaptersAndIllustrations>() : _tmpChaptersCollection;
              _result = new BookAndChapters();
              final long _tmpBookId;
              _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
              _result.setBookId(_tmpBookId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _result.setCover(_tmpCover);
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              _result.setDuration(_tmpDuration);
              _result.setChapters(_tmpChapters);
            }  else  {
              _result = null;
            }
            // A book that exists but has another readerId fails here in the same way as a missing
            // book.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Loads one recording matching child, recording and reader ids, together with the chapters whose
  // recordingId points at it, each carrying illustrations and progress.
  @Override
  public Single<RecordingAndRecords> getRecordingAndRecords(final long recordingId,
      final long childId, final long readerId) {
    // Binding follows the SQL: childId first, then recordingId, then readerId.
    final String _sql = "SELECT Recording.recordingId, Recording.title, Recording.cover, Recording.duration FROM Recording WHERE childId = ? AND recordingId = ? AND readerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordingId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, readerId);
    return Single.fromCallable(new Callable<RecordingAndRecords>() {
      @Override
      public RecordingAndRecords call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            // Keyed by recordingId; the records helper appends chapter rows to these lists.
            final LongSparseArray<ArrayList<RecordsAndIllustrations>> _collectionRecords = new LongSparseArray<ArrayList<RecordsAndIllustrations>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfRecordingId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordsAndIllustrations>());
              }
            }
            _cursor.moveToPosition(-1);
            // The helper reads the Chapter table filtered by recordingId and appends
            // RecordsAndIllustrations items to these lists.
            __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoRecordsAndIllustrations(_collectionRecords);
            final RecordingAndRecords _result;
            // With several matching rows, records are fetched for every id but only the first row
            // is returned.
            if(_cursor.moveToFirst()) {
              final ArrayList<RecordsAndIllustrations> _tmpRecordsCollection = _collectionRecords.get(_cursor.getLong(_cursorIndexOfRecordingId));
              final ArrayList<RecordsAndIllustrations> _tmpRecords = _tmpRecordsCollection == null ? new ArrayList<RecordsAndIllustrations>() : _tmpRecordsCollection;
              _result = new RecordingAndRecords();
              final long _tmpRecordingId;
              _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
              _result.setRecordingId(_tmpRecordingId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _result.setCover(_tmpCover);
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              _result.setDuration(_tmpDuration);
              _result.setRecords(_tmpRecords);
            }  else  {
              _result = null;
            }
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Two-id variant of the recording lookup with no reader filter; binds childId, then recordingId.
  @Override
  public Single<RecordingAndRecords> getRecordingAndRecords(final long recordingId,
      final long childId) {
    final String _sql = "SELECT Recording.recordingId, Recording.title, Recording.cover, Recording.duration FROM Recording WHERE childId = ? AND recordingId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, recordingId);
    return Single.fromCallable(new Callable<RecordingAndRecords>() {
      @Override
      public RecordingAndRecords call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true);
          try {
            final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final LongSparseArray<ArrayList<RecordsAndIllustrations>> _collectionRecords = new LongSparseArray<ArrayList<RecordsAndIllustrations>>();
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfRecordingId);
              if (_collectionRecords.get(_tmpKey) == null) {
                _collectionRecords.put(_tmpKey, new ArrayList<RecordsAndIllustrations>());
              }
            }
            _cursor.moveToPosition(-1);
            // Fills _collectionRecords before the first row is read, exactly as in the three-id
            // overload.
            __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoRecordsAndIllustrations(_collectionRecords);
            final RecordingAndRecords _result;
            if(_cursor.moveToFirst()) {
              final ArrayList<RecordsAndIllustrations> _tmpRecordsCollection = _collectionRecords.get(_cursor.getLong(_cursorIndexOfRecordingId));
              final ArrayList<RecordsAndIllustrations> _tmpRecords = _tmpRecordsCollection == null ? new ArrayList<RecordsAndIllustrations>() : _tmpRecordsCollection;
              _result = new RecordingAndRecords();
              final long _tmpRecordingId;
              _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
              _result.setRecordingId(_tmpRecordingId);
              final String _tmpTitle;
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              _result.setTitle(_tmpTitle);
              final String _tmpCover;
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
              _result.setCover(_tmpCover);
              final long _tmpDuration;
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
              _result.setDuration(_tmpDuration);
              _result.setRecords(_tmpRecords);
            }  else  {
              _result = null;
            }
            // As in the other aggregate queries, throwing here skips setTransactionSuccessful, so
            // the transaction ends unmarked.
            if(_result == null) {
              throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns the photo column of one Reader row; no transaction is opened because only a single
  // query runs.
  @Override
  public Single<String> getReaderPhoto(final long readerId) {
    final String _sql = "SELECT Reader.photo FROM Reader WHERE readerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, readerId);
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        // The cursor is read once, from its first row only.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            // Column 0 is the only selected column, so it is read by position rather than by name.
            _tmp = _cursor.getString(0);
            _result = _tmp;
          }  else  {
            _result = null;
          }
          // A missing row and a row whose photo is NULL both leave _result null, so both end as
          // EmptyResultSetException and subscribers cannot tell them apart.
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
        _statement.release();
      }
    });
  }

  // Same shape as getReaderPhoto, reading Child.photo for childId; a NULL photo fails the Single
  // just as a missing child does.
  @Override
  public Single<String> getChildrenPhoto(final long childId) {
    final String _sql = "SELECT Child.photo FROM Child WHERE childId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, childId);
    return Single.fromCallable(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            final String _tmp;
            _tmp = _cursor.getString(0);
            _result = _tmp;
          }  else  {
            _result = null;
          }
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
        _statement.release();
      }
    });
  }

  // Appends each Illustration row to the list stored under its chapterId in _map; rows for keys
  // not in _map are ignored, and lists for chapters without illustrations stay empty.
  private void __fetchRelationshipIllustrationAsplEvririoSoouMeChildDatabaseEntitiesIllustration(
      LongSparseArray<ArrayList<Illustration>> _map) {
    // An empty key set would need an IN clause with no placeholders, so this returns before any
    // SQL is built.
    if (_map.isEmpty()) {
      return;
    }
    // More keys than one statement may bind are split into chunks, each handled by a recursive
    // call.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<Illustration>> _tmpInnerMap = new LongSparseArray<ArrayList<Illustration>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Each chunk map holds the same ArrayList objects as _map, so rows the recursive call
      // appends land in the caller's lists; with a limit of 999 and 2100 keys, the calls get 999,
      // 999 and then 102 keys.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Flushes a full chunk and starts a fresh map; _tmpIndex counts only the keys in the
        // current chunk.
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipIllustrationAsplEvririoSoouMeChildDatabaseEntitiesIllustration(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<Illustration>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last, partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and nothing more is sent.
      if (_tmpIndex > 0) {
        __fetchRelationshipIllustrationAsplEvririoSoouMeChildDatabaseEntitiesIllustration(_tmpInnerMap);
      }
      return;
    }
    // Builds the IN list with one placeholder per key, so three keys give IN (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `illustrationId`,`chapterId`,`photo`,`startTime` FROM `Illustration` WHERE `chapterId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No other arguments come before the keys, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in keyAt order, which for LongSparseArray is ascending key order, starting at
    // position 1 as SQLite bind indexes do.
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // Opens no transaction of its own; when reached from the chapter helpers it runs inside the
    // caller's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // A result without a chapterId column leaves every list unfilled and returns quietly rather
      // than throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chapterId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfIllustrationId = CursorUtil.getColumnIndexOrThrow(_cursor, "illustrationId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<Illustration> _tmpRelation = _map.get(_tmpKey);
        // Rows whose key is absent from _map are skipped; a match becomes an Illustration added to
        // that chapter's list, so several rows for one chapter accumulate in cursor order.
        if (_tmpRelation != null) {
          final Illustration _item_1;
          final long _tmpIllustrationId;
          _tmpIllustrationId = _cursor.getLong(_cursorIndexOfIllustrationId);
          final long _tmpChapterId;
          _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
          final String _tmpPhoto;
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
          final long _tmpStartTime;
          _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
          // Argument order is illustrationId, chapterId, photo, startTime, matching the column
          // order of the SELECT.
          _item_1 = new Illustration(_tmpIllustrationId,_tmpChapterId,_tmpPhoto,_tmpStartTime);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends ReadingProgress rows to lists keyed by chapterId, with the same empty-map return,
  // chunking and missing-column return as the illustration helper.
  private void __fetchRelationshipReadingProgressAsplEvririoSoouMeChildDatabaseEntitiesReadingProgress(
      LongSparseArray<ArrayList<ReadingProgress>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks share the caller's list objects, so progress fetched in any chunk ends up in the
    // right chapter's list.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ReadingProgress>> _tmpInnerMap = new LongSparseArray<ArrayList<ReadingProgress>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipReadingProgressAsplEvririoSoouMeChildDatabaseEntitiesReadingProgress(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ReadingProgress>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipReadingProgressAsplEvririoSoouMeChildDatabaseEntitiesReadingProgress(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows are matched on chapterId alone; childId, bookId and recordingId are read into the
    // entity but not used to filter.
    _stringBuilder.append("SELECT `readingProgressId`,`childId`,`bookId`,`recordingId`,`chapterId`,`progress` FROM `ReadingProgress` WHERE `chapterId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false);
    try {
      // Without a chapterId column, no progress is attached and the method returns without error.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "chapterId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfReadingProgressId = CursorUtil.getColumnIndexOrThrow(_cursor, "readingProgressId");
      final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        ArrayList<ReadingProgress> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ReadingProgress _item_1;
          final long _tmpReadingProgressId;
          _tmpReadingProgressId = _cursor.getLong(_cursorIndexOfReadingProgressId);
          final long _tmpChildId;
          _tmpChildId = _cursor.getLong(_cursorIndexOfChildId);
          final Long _tmpBookId;
          // bookId may be NULL and then becomes a null Long; checking isNull first keeps a NULL
          // from being read as a number.
          if (_cursor.isNull(_cursorIndexOfBookId)) {
            _tmpBookId = null;
          } else {
            _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
          }
          final Long _tmpRecordingId;
          // recordingId follows the same NULL-to-null rule as bookId.
          if (_cursor.isNull(_cursorIndexOfRecordingId)) {
            _tmpRecordingId = null;
          } else {
            _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
          }
          final long _tmpChapterId;
          _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
          final long _tmpProgress;
          _tmpProgress = _cursor.getLong(_cursorIndexOfProgress);
          // Argument order mirrors the SELECT columns: id, childId, bookId, recordingId,
          // chapterId, progress.
          _item_1 = new ReadingProgress(_tmpReadingProgressId,_tmpChildId,_tmpBookId,_tmpRecordingId,_tmpChapterId,_tmpProgress);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each book's list in _map with its chapters, loading illustrations and progress for those
  // chapters first; this is the middle level of the book, chapter and illustration-or-progress
  // lookup.
  private void __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoChaptersAndIllustrations(
      LongSparseArray<ArrayList<ChaptersAndIllustrations>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Chunks reuse the book lists from _map; each recursive call runs its own chapter query and
    // its own nested illustration and progress lookups.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<ChaptersAndIllustrations>> _tmpInnerMap = new LongSparseArray<ArrayList<ChaptersAndIllustrations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoChaptersAndIllustrations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<ChaptersAndIllustrations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoChaptersAndIllustrations(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects every chapter whose bookId is among the keys.
    _stringBuilder.append("SELECT `chapterId`,`bookId`,`title`,`cover`,`audio`,`chapterNumber`,`duration`,`free` FROM `Chapter` WHERE `bookId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // bookId serves both as the key that finds the parent list and as a field copied into each
      // chapter.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bookId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      // Two maps keyed by chapterId, one collecting illustrations and the other progress, for
      // every chapter in this result.
      final LongSparseArray<ArrayList<Illustration>> _collectionIllustrations = new LongSparseArray<ArrayList<Illustration>>();
      final LongSparseArray<ArrayList<ReadingProgress>> _collectionProgress = new LongSparseArray<ArrayList<ReadingProgress>>();
      // First pass registers each chapterId in both maps, reading the column once per map; a
      // repeated id keeps its existing list.
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfChapterId);
        if (_collectionIllustrations.get(_tmpKey) == null) {
          _collectionIllustrations.put(_tmpKey, new ArrayList<Illustration>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfChapterId);
        if (_collectionProgress.get(_tmpKey_1) == null) {
          _collectionProgress.put(_tmpKey_1, new ArrayList<ReadingProgress>());
        }
      }
      // Rewinds so the second pass starts again from the first row.
      _cursor.moveToPosition(-1);
      // Both nested lookups must finish before the second pass, which hands the filled lists to
      // each chapter.
      __fetchRelationshipIllustrationAsplEvririoSoouMeChildDatabaseEntitiesIllustration(_collectionIllustrations);
      __fetchRelationshipReadingProgressAsplEvririoSoouMeChildDatabaseEntitiesReadingProgress(_collectionProgress);
      // Second pass builds one chapter per row whose bookId is a key in _map and appends it to
      // that book's list.
      while(_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        ArrayList<ChaptersAndIllustrations> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final ChaptersAndIllustrations _item_1;
          // Every chapterId was registered in the first pass, so the empty-list fallback only
          // covers a key that is not in the map.
          ArrayList<Illustration> _tmpIllustrationsCollection = _collectionIllustrations.get(_cursor.getLong(_cursorIndexOfChapterId));
          if (_tmpIllustrationsCollection == null) {
            _tmpIllustrationsCollection = new ArrayList<Illustration>();
          }
          ArrayList<ReadingProgress> _tmpProgressCollection = _collectionProgress.get(_cursor.getLong(_cursorIndexOfChapterId));
          if (_tmpProgressCollection == null) {
            _tmpProgressCollection = new ArrayList<ReadingProgress>();
          }
          // Fields are set one by one from the current row before the chapter is added to its
          // book.
          _item_1 = new ChaptersAndIllustrations();
          final long _tmpChapterId;
          _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
          _item_1.setChapterId(_tmpChapterId);
          final long _tmpBookId;
          _tmpBookId = _cursor.getLong(_cursorIndexOfBookId);
          _item_1.setBookId(_tmpBookId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _item_1.setTitle(_tmpTitle);
          final String _tmpCover;
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
          _item_1.setCover(_tmpCover);
          final String _tmpAudio;
          _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
          _item_1.setAudio(_tmpAudio);
          final long _tmpChapterNumber;
          _tmpChapterNumber = _cursor.getLong(_cursorIndexOfChapterNumber);
          _item_1.setChapterNumber(_tmpChapterNumber);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item_1.setDuration(_tmpDuration);
          final boolean _tmpFree;
          final int _tmp;
          // free is stored as an integer: 0 gives false and any other value, such as 1 or 2, gives
          // true.
          _tmp = _cursor.getInt(_cursorIndexOfFree);
          _tmpFree = _tmp != 0;
          _item_1.setFree(_tmpFree);
          _item_1.setIllustrations(_tmpIllustrationsCollection);
          _item_1.setProgress(_tmpProgressCollection);
          // Appends to the same list object the caller placed in its map, which is how chapters
          // reach the book result.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Record counterpart of the chapter helper: reads Chapter rows by recordingId, attaches
  // illustrations and progress per chapterId, and appends RecordsAndIllustrations items to each
  // recording's list.
  private void __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoRecordsAndIllustrations(
      LongSparseArray<ArrayList<RecordsAndIllustrations>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Oversized key sets are chunked the same way, with every chunk appending into the caller's
    // lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<RecordsAndIllustrations>> _tmpInnerMap = new LongSparseArray<ArrayList<RecordsAndIllustrations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoRecordsAndIllustrations(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<RecordsAndIllustrations>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipChapterAsplEvririoSoouMeChildDatabaseDaoRecordsAndIllustrations(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same Chapter table as the book helper, filtered by recordingId instead of bookId.
    _stringBuilder.append("SELECT `chapterId`,`recordingId`,`title`,`cover`,`audio`,`chapterNumber`,`duration`,`free` FROM `Chapter` WHERE `recordingId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i=0; i<_map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true);
    try {
      // No recordingId column in the result means no lists are filled and the method returns
      // without error.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "recordingId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
      final int _cursorIndexOfAudio = CursorUtil.getColumnIndexOrThrow(_cursor, "audio");
      final int _cursorIndexOfChapterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterNumber");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfFree = CursorUtil.getColumnIndexOrThrow(_cursor, "free");
      // chapterId-keyed maps that the nested illustration and progress lookups fill.
      final LongSparseArray<ArrayList<Illustration>> _collectionIllustrations = new LongSparseArray<ArrayList<Illustration>>();
      final LongSparseArray<ArrayList<ReadingProgress>> _collectionProgress = new LongSparseArray<ArrayList<ReadingProgress>>();
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_cursorIndexOfChapterId);
        if (_collectionIllustrations.get(_tmpKey) == null) {
          _collectionIllustrations.put(_tmpKey, new ArrayList<Illustration>());
        }
        final long _tmpKey_1;
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfChapterId);
        if (_collectionProgress.get(_tmpKey_1) == null) {
          _collectionProgress.put(_tmpKey_1, new ArrayList<ReadingProgress>());
        }
      }
      // Rewinds, then runs both nested lookups before any item is built.
      _cursor.moveToPosition(-1);
      __fetchRelationshipIllustrationAsplEvririoSoouMeChildDatabaseEntitiesIllustration(_collectionIllustrations);
      __fetchRelationshipReadingProgressAsplEvririoSoouMeChildDatabaseEntitiesReadingProgress(_collectionProgress);
      // Only rows whose recordingId is a key in _map produce an item.
      while(_cursor.moveToNext()) {
        final long _tmpKey_2;
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex);
        ArrayList<RecordsAndIllustrations> _tmpRelation = _map.get(_tmpKey_2);
        if (_tmpRelation != null) {
          final RecordsAndIllustrations _item_1;
          // Each chapter takes the list filled under its own chapterId, or an empty list if none
          // was registered.
          ArrayList<Illustration> _tmpIllustrationsCollection = _collectionIllustrations.get(_cursor.getLong(_cursorIndexOfChapterId));
          if (_tmpIllustrationsCollection == null) {
            _tmpIllustrationsCollection = new ArrayList<Illustration>();
          }
          ArrayList<ReadingProgress> _tmpProgressCollection = _collectionProgress.get(_cursor.getLong(_cursorIndexOfChapterId));
          if (_tmpProgressCollection == null) {
            _tmpProgressCollection = new ArrayList<ReadingProgress>();
          }
          _item_1 = new RecordsAndIllustrations();
          final long _tmpChapterId;
          _tmpChapterId = _cursor.getLong(_cursorIndexOfChapterId);
          _item_1.setChapterId(_tmpChapterId);
          final long _tmpRecordingId;
          _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
          _item_1.setRecordingId(_tmpRecordingId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          _item_1.setTitle(_tmpTitle);
          final String _tmpCover;
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
          _item_1.setCover(_tmpCover);
          final String _tmpAudio;
          _tmpAudio = _cursor.getString(_cursorIndexOfAudio);
          _item_1.setAudio(_tmpAudio);
          final long _tmpChapterNumber;
          _tmpChapterNumber = _cursor.getLong(_cursorIndexOfChapterNumber);
          _item_1.setChapterNumber(_tmpChapterNumber);
          final long _tmpDuration;
          _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
          _item_1.setDuration(_tmpDuration);
          final boolean _tmpFree;
          final int _tmp;
          // 0 maps to false, any non-zero value to true.
          _tmp = _cursor.getInt(_cursorIndexOfFree);
          _tmpFree = _tmp != 0;
          _item_1.setFree(_tmpFree);
          _item_1.setIllustrations(_tmpIllustrationsCollection);
          _item_1.setProgress(_tmpProgressCollection);
          // Added to the recording's list, which is the same object the caller holds in its map.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
