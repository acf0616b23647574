/*
 * Stores Recording rows in the Recording table through Room and reads them back for a reader and a
 * child. The writes run on the calling thread inside a transaction. The reads bind their arguments
 * when the method is called and return an RxJava Single, whose callable runs the query on each
 * subscription and maps each cursor row to a Recording. All paths share one RoomDatabase and one
 * IntListConverter, which turns categoriesIds into a String column and back. The nine columns
 * written by the insert adapter and read by each query follow the order of the Recording
 * constructor arguments.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pl.evririo.soou.me.child.database.converters.IntListConverter;
import pl.evririo.soou.me.child.database.entities.Recording;

/**
 * Builds its insert and delete statements once, at construction, but builds a new query object on
 * every read call.
 */
@SuppressWarnings("unchecked")
public final class RecordingsDao_Impl implements RecordingsDao {
    /**
     * Every statement and query in this class runs against this database, and the write methods
     * open and close their transactions on it.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every insertRecordings call; it binds one
     * Recording per execution of the INSERT.
     */
    private final EntityInsertionAdapter<Recording> __insertionAdapterOfRecording;

    /**
     * Pooled DELETE statement: acquire hands out a compiled statement and release must give it
     * back, which deleteRecordings does in its finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteRecordings;

    /**
     * The same converter instance is used when binding inserts and when reading rows, so a list is
     * written and read through one String form.
     */
    private final IntListConverter __intListConverter = new IntListConverter();

    public RecordingsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecording = new EntityInsertionAdapter<Recording>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE removes any existing row that conflicts on a unique or primary
                // key and then writes the new one. nullif(?, 0) stores NULL in place of a
                // localRecordingId of 0, so 0 becomes NULL while 12 stays 12. The nine
                // placeholders take bind indexes 1 to 9 below.
                return "INSERT OR REPLACE INTO `Recording`(`localRecordingId`,`recordingId`,`childId`,`title`,`cover`,`readerId`,`duration`,`oneChapter`,`categoriesIds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Recording value) {
                // Indexes must follow the column order in createQuery; values bound out of order
                // would land in the wrong columns with no error whenever the types fit.
                stmt.bindLong(1, value.getLocalRecordingId());
                stmt.bindLong(2, value.getRecordingId());
                stmt.bindLong(3, value.getChildId());
                // title and cover may be null and are stored as SQL NULL rather than passed to
                // bindString.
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
                final int _tmp;
                // SQLite has no boolean type, so oneChapter is stored as 1 for true and 0 for
                // false.
                _tmp = value.getOneChapter() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                final String _tmp_1;
                // The list is flattened to one String by the converter, and a null String from the
                // converter is stored as SQL NULL.
                _tmp_1 = __intListConverter.toString(value.getCategoriesIds());
                if (_tmp_1 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_1);
                }
            }
        };
        this.__preparedStmtOfDeleteRecordings = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every Recording row is removed for every reader and
                // child.
                final String _query = "DELETE FROM Recording";
                return _query;
            }
        };
    }

    @Override
    public void insertRecordings(List<Recording> recordings) {
        // Room's check that this blocking call is not made from within a suspending transaction.
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row from this call. An empty list commits
        // nothing.
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecording.insert(recordings);
            __db.setTransactionSuccessful();
        } finally {
            // Runs on success and on failure, and it commits only when the transaction was marked
            // successful.
            __db.endTransaction();
        }
    }

    @Override
    public void deleteRecordings() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction opens and released after it ends, so it
        // returns to the pool even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordings.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteRecordings.release(_stmt);
        }
    }

    @Override
    public Single<List<Recording>> getRecordings(long readerId, long childId) {
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them. The
        // arguments are bound now, at call time, not when the Single is subscribed.
        final String _sql = "SELECT * FROM Recording WHERE readerId = ? AND childId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, readerId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, childId);
        // fromCallable runs call on every subscription, on the subscribing thread, so each
        // subscriber runs the query again with the same bound arguments and sees the table as it
        // is at that moment.
        return Single.fromCallable(new Callable<List<Recording>>() {
            @Override
            public List<Recording> call() throws Exception {
                // The cursor is closed in the finally block, whether the mapping succeeds or
                // throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws here and not partway through the rows.
                    final int _cursorIndexOfLocalRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRecordingId");
                    final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
                    final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfOneChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "oneChapter");
                    final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    // The list is presized to the row count. No matching rows gives an empty list,
                    // not an error.
                    final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Recording _item;
                        final long _tmpLocalRecordingId;
                        _tmpLocalRecordingId = _cursor.getLong(_cursorIndexOfLocalRecordingId);
                        final long _tmpRecordingId;
                        _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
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
                        final boolean _tmpOneChapter;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOneChapter);
                        // Any non-zero stored value reads as true, so both 1 and 2 map to true and
                        // only 0 maps to false.
                        _tmpOneChapter = _tmp != 0;
                        final List<Integer> _tmpCategoriesIds;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategoriesIds);
                        // The converter turns the stored String back into a list; a NULL column
                        // reaches it as a null String.
                        _tmpCategoriesIds = __intListConverter.toIntList(_tmp_1);
                        _item = new Recording(_tmpLocalRecordingId,_tmpRecordingId,_tmpChildId,_tmpTitle,_tmpCover,_tmpReaderId,_tmpDuration,_tmpOneChapter,_tmpCategoriesIds);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound query goes back to Room's pool only when the garbage collector
                // finalizes the callable, which keeps it usable across repeated subscriptions.
                _statement.release();
            }
        });
    }

    @Override
    public Single<Recording> getRecording(long recordingId, long readerId,
            long childId) {
        // LIMIT 1 means only the first matching row is read, even if several rows share these
        // three ids.
        final String _sql = "SELECT * FROM Recording WHERE recordingId = ? AND readerId = ? AND childId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, recordingId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, readerId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, childId);
        return Single.fromCallable(new Callable<Recording>() {
            @Override
            public Recording call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfLocalRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRecordingId");
                    final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
                    final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfOneChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "oneChapter");
                    final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    final Recording _result;
                    // moveToFirst returns false on an empty cursor, which leaves _result null.
                    if(_cursor.moveToFirst()) {
                        final long _tmpLocalRecordingId;
                        _tmpLocalRecordingId = _cursor.getLong(_cursorIndexOfLocalRecordingId);
                        final long _tmpRecordingId;
                        _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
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
                        final boolean _tmpOneChapter;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOneChapter);
                        _tmpOneChapter = _tmp != 0;
                        final List<Integer> _tmpCategoriesIds;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategoriesIds);
                        _tmpCategoriesIds = __intListConverter.toIntList(_tmp_1);
                        _result = new Recording(_tmpLocalRecordingId,_tmpRecordingId,_tmpChildId,_tmpTitle,_tmpCover,_tmpReaderId,_tmpDuration,_tmpOneChapter,_tmpCategoriesIds);
                    } else {
                        _result = null;
                    }
                    // A Single cannot emit null, so an empty result makes it signal an
                    // EmptyResultSetException error that carries the SQL text.
                    if (_result == null) {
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

    @Override
    public Single<List<Recording>> getAllReadersRecordingForChild(
            List<Long> readerIds, long childId) {
        // Builds one placeholder per reader id, and childId always takes the last index. For
        // example, readerIds [3, 7] with childId 5 gives "IN (?,?) AND childId = ?", 3 arguments
        // bound as 3, 7, 5. An empty list adds no placeholders, and childId is bound at index 1.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM Recording WHERE readerId IN (");
        final int _inputSize = readerIds.size();
        // Duplicate ids in readerIds add extra placeholders, but each matching row is still
        // returned once, since IN only tests membership.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND childId = ");
        _stringBuilder.append("?");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : readerIds) {
            // A null element is bound as SQL NULL. It matches no row, because a comparison with
            // NULL is never true.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, childId);
        // The cursor mapping below is the same as in getRecordings; only the SQL and the bound
        // arguments differ.
        return Single.fromCallable(new Callable<List<Recording>>() {
            @Override
            public List<Recording> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final int _cursorIndexOfLocalRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "localRecordingId");
                    final int _cursorIndexOfRecordingId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordingId");
                    final int _cursorIndexOfChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "childId");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    final int _cursorIndexOfReaderId = CursorUtil.getColumnIndexOrThrow(_cursor, "readerId");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfOneChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "oneChapter");
                    final int _cursorIndexOfCategoriesIds = CursorUtil.getColumnIndexOrThrow(_cursor, "categoriesIds");
                    final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Recording _item_1;
                        final long _tmpLocalRecordingId;
                        _tmpLocalRecordingId = _cursor.getLong(_cursorIndexOfLocalRecordingId);
                        final long _tmpRecordingId;
                        _tmpRecordingId = _cursor.getLong(_cursorIndexOfRecordingId);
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
                        final boolean _tmpOneChapter;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOneChapter);
                        _tmpOneChapter = _tmp != 0;
                        final List<Integer> _tmpCategoriesIds;
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfCategoriesIds);
                        _tmpCategoriesIds = __intListConverter.toIntList(_tmp_1);
                        _item_1 = new Recording(_tmpLocalRecordingId,_tmpRecordingId,_tmpChildId,_tmpTitle,_tmpCover,_tmpReaderId,_tmpDuration,_tmpOneChapter,_tmpCategoriesIds);
                        _result.add(_item_1);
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
