/*
 * Stores and reads SettingRecord rows in the Promotion table through Room. The table columns are
 * uid, promotion_id, revision_id, context_id and content. The constructor builds one insert
 * adapter and one update adapter; each binds a record's fields to positional parameters in column
 * order. Every write runs inside its own transaction, which commits only when no exception is
 * thrown. Reads take a pooled RoomSQLiteQuery, map the cursor by column name, and close the cursor
 * and release the statement in finally. deleteNotIn builds its SQL on every call, because the
 * number of placeholders depends on the list length.
 */
package abbi.io.abbisdk;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PromotionDao2 implements PromotionDao {
    public PromotionDao2(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSettingRecord = new EntityInsertionAdapter<SettingRecord>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores a uid of 0 as NULL, so a record that was never saved (uid 0)
                // lets SQLite choose the key instead of inserting 0 literally. OR ABORT makes a
                // constraint violation abort the statement and throw.
                return "INSERT OR ABORT INTO `Promotion` (`uid`,`promotion_id`,`revision_id`,`context_id`,`content`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SettingRecord value) {
                // Parameter positions must follow the column list in createQuery. Null strings go
                // through bindNull because bindString does not accept null.
                stmt.bindLong(1, value.uid);
                if (value.getPromotionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPromotionId());
                }
                if (value.getRevisionId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRevisionId());
                }
                if (value.getContextId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContextId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
            }
        };
        this.__updateAdapterOfSettingRecord = new EntityDeletionOrUpdateAdapter<SettingRecord>(__db) {
            @Override
            public String createQuery() {
                // Matches the row by uid and also writes uid back. A record whose uid matches no
                // row changes nothing and does not throw.
                return "UPDATE OR ABORT `Promotion` SET `uid` = ?,`promotion_id` = ?,`revision_id` = ?,`context_id` = ?,`content` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final SettingRecord value) {
                stmt.bindLong(1, value.uid);
                if (value.getPromotionId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPromotionId());
                }
                if (value.getRevisionId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getRevisionId());
                }
                if (value.getContextId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getContextId());
                }
                if (value.getContent() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getContent());
                }
                // Parameter 6 is the WHERE uid. It is bound from the same field as parameter 1, so
                // an update never moves a row to a different uid.
                stmt.bindLong(6, value.uid);
            }
        };
    }

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SettingRecord> __insertionAdapterOfSettingRecord;

    public final EntityDeletionOrUpdateAdapter<SettingRecord> __updateAdapterOfSettingRecord;

    @Override
    public final void insertPromotion(final SettingRecord record) {
        // Fails fast if this runs inside a suspending transaction. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSettingRecord.insert(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final List<SettingRecord> findPromotion(final String id) {
        // LIMIT 1 caps the list at one element, and no match gives an empty list. A null id binds
        // NULL, and promotion_id = NULL matches no row, so the result is also empty.
        final String _sql = "SELECT * FROM promotion WHERE promotion_id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once, before the loop. getColumnIndexOrThrow throws if
            // the table lacks a column, and the finally block still releases the cursor.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfPromotionId = CursorUtil.getColumnIndexOrThrow(_cursor, "promotion_id");
            final int _cursorIndexOfRevisionId = CursorUtil.getColumnIndexOrThrow(_cursor, "revision_id");
            final int _cursorIndexOfContextId = CursorUtil.getColumnIndexOrThrow(_cursor, "context_id");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final List<SettingRecord> _result = new ArrayList<SettingRecord>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _tmpPromotionId;
                if (_cursor.isNull(_cursorIndexOfPromotionId)) {
                    _tmpPromotionId = null;
                } else {
                    _tmpPromotionId = _cursor.getString(_cursorIndexOfPromotionId);
                }
                final String _tmpRevisionId;
                if (_cursor.isNull(_cursorIndexOfRevisionId)) {
                    _tmpRevisionId = null;
                } else {
                    _tmpRevisionId = _cursor.getString(_cursorIndexOfRevisionId);
                }
                final String _tmpContextId;
                if (_cursor.isNull(_cursorIndexOfContextId)) {
                    _tmpContextId = null;
                } else {
                    _tmpContextId = _cursor.getString(_cursorIndexOfContextId);
                }
                final String _tmpContent;
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _tmpContent = null;
                } else {
                    _tmpContent = _cursor.getString(_cursorIndexOfContent);
                }
                // uid is not a constructor argument, so it is read as an int and assigned after
                // the record is built.
                final SettingRecord _item = new SettingRecord(_tmpPromotionId,_tmpRevisionId,_tmpContextId,_tmpContent);
                final int _tmpUid;
                _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                _item.uid = _tmpUid;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void deleteNotIn(final List<String> idsToKeep) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM promotion WHERE promotion_id NOT IN (");
        StringUtil.appendPlaceholders(_stringBuilder, idsToKeep.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled and bound outside the transaction; only its execution runs
        // inside it.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : idsToKeep) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void updatePromotion(final SettingRecord record) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle runs the UPDATE that the constructor's adapter binds from this record.
            __updateAdapterOfSettingRecord.handle(record);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final String findContextId(final String id) {
        // Returns null both when no row matches and when the matching row's context_id is NULL, so
        // a caller cannot tell these cases apart.
        final String _sql = "SELECT context_id FROM promotion WHERE `promotion_id` = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                if (_cursor.isNull(0)) {
                    _result = null;
                } else {
                    _result = _cursor.getString(0);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Room asks for type converters through this method; none are needed because every column is a
     * plain string or integer.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
