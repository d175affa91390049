/*
 * Room data access for the WMData table of uid, key and value rows. Two statement adapters bind an
 * entity's fields, two queries look up one row by key, and each write method runs its adapter
 * inside a transaction. queryRecords hands back an open Cursor, while getRecord maps the first
 * matching row to a WMData and closes its own resources.
 */
package abbi.io.abbisdk;

import android.database.Cursor;

import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;

public final class WMDataDaoImpl implements RecordDao {
    public final RoomDatabase __db;
    public final EntityDeletionOrUpdateAdapter<WMData> __updateAdapterOfWMData;

    public final EntityInsertionAdapter<WMData> __insertAdapterOfWMData;

    public WMDataDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfWMData = new EntityInsertionAdapter<WMData>(__db) {
            @Override
            public String createQuery() {
                // nullif turns a uid of 0 into NULL so the database can assign the key for a new
                // entity; OR ABORT makes a constraint violation fail the statement with an
                // exception.
                return "INSERT OR ABORT INTO `WMData` (`uid`,`key`,`value`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WMData entity) {
                statement.bindLong(1, entity.uid);
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
            }
        };
        this.__updateAdapterOfWMData = new EntityDeletionOrUpdateAdapter<WMData>(__db) {
            @Override
            public String createQuery() {
                // The fourth parameter repeats uid to pick the row, so the row is matched on the
                // entity's current uid; a uid with no row updates nothing.
                return "UPDATE OR ABORT `WMData` SET `uid` = ?,`key` = ?,`value` = ? WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WMData entity) {
                statement.bindLong(1, entity.uid);
                if (entity.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getKey());
                }
                if (entity.getValue() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getValue());
                }
                statement.bindLong(4, entity.uid);
            }
        };
    }

    /**
     * No entity classes are declared here; getRequiredConverters below likewise declares no type
     * converters.
     */
    public static List<Class<?>> getEntityClasses() {
        return Collections.emptyList();
    }

    @Override
    public final Cursor queryRecords(String key) {
        // The caller owns the returned Cursor and must close it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wmData WHERE `key` = ? LIMIT 1", 1);
        // A null key binds NULL, and `key` = NULL is never true in SQL, so no row matches.
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    @Override
    public final void insertRecord(WMData wmData) {
        // Room's check that this blocking write is not running inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes through the UPDATE adapter, so only the row whose uid matches changes; with
            // no such row nothing is written. setTransactionSuccessful is reached only if handle
            // did not throw, otherwise endTransaction rolls back.
            __updateAdapterOfWMData.handle(wmData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final WMData getRecord(String key) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wmData WHERE `key` = ? LIMIT 1", 1);
        if (key == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, key);
        }
        __db.assertNotSuspendingTransaction();
        // LIMIT 1 yields at most one row; if several rows share the key, SQLite decides which one
        // is returned.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are resolved by name, and a missing column throws.
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            final WMData _result;
            if (_cursor.moveToFirst()) {
                final String _tmpKey;
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    _tmpKey = null;
                } else {
                    _tmpKey = _cursor.getString(_cursorIndexOfKey);
                }
                final String _tmpValue;
                if (_cursor.isNull(_cursorIndexOfValue)) {
                    _tmpValue = null;
                } else {
                    _tmpValue = _cursor.getString(_cursorIndexOfValue);
                }
                // uid is set after construction because the constructor takes only key and value.
                _result = new WMData(_tmpKey,_tmpValue);
                _result.uid = _cursor.getInt(_cursorIndexOfUid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void updateRecord(WMData wmData) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Writes through the INSERT adapter, so a uid of 0 gets a database-assigned key and a
            // constraint violation aborts with an exception.
            __insertAdapterOfWMData.insert(wmData);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * No type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
