/*
 * Gives Room access to the WMTranslation table, whose contextId, key and value columns are all
 * strings, through SegmentationStore's getItems, add and clear. Writes run in their own
 * transaction and use statements prepared once and reused. Reads use a pooled RoomSQLiteQuery that
 * goes back to the pool after its cursor closes. Each method first asserts it is not inside a
 * suspending transaction. Null strings are bound and read back as SQL NULL.
 */
package abbi.io.abbisdk;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class TranslationDao implements SegmentationStore {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CacheRecord> insertionAdapter;
    public final SharedSQLiteStatement clearStatement;

    public TranslationDao(RoomDatabase database) {
        this.database = database;
        // Binds a record's fields to placeholders 1 to 3 in column order. INSERT OR ABORT makes
        // any constraint conflict fail the insert with an exception instead of replacing the
        // existing row.
        insertionAdapter = new EntityInsertionAdapter<CacheRecord>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, CacheRecord record) {
                if (record.getContextId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, record.getContextId());
                }
                if (record.getKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, record.getKey());
                }
                if (record.getValue() == null) {
                    statement.bindNull(3);
                    return;
                }
                statement.bindString(3, record.getValue());
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `WMTranslation` (`contextId`,`key`,`value`) VALUES (?,?,?)";
            }
        };
        // Prepared once and shared; clear takes it with acquire and hands it back with release.
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM wmtranslation";
            }
        };
    }

    /**
     * Returns an empty list because the entity has no type converters: all three columns are plain
     * strings.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final List<CacheRecord> getItems(String contextId) {
        // The 1 is the number of bind arguments the query holds.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM wmtranslation WHERE `contextId` = ?",
                1);
        // With a null contextId the query compares against NULL. In SQL that is never equal, so no
        // rows come back.
        if (contextId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, contextId);
        }
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first; null means there is no
        // cancellation signal.
        Cursor cursor = DBUtil.query(database, query, false, null);
        List<CacheRecord> list;
        try {
            int contextIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "contextId");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
            // Sized to the row count, so no matching rows gives an empty list, not null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String rowContextId = cursor.isNull(contextIdIndex) ? null : cursor.getString(contextIdIndex);
                String key = cursor.isNull(keyIndex) ? null : cursor.getString(keyIndex);
                String value = cursor.isNull(valueIndex) ? null : cursor.getString(valueIndex);
                list.add(new CacheRecord(rowContextId, key, value));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public final void clear() {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = clearStatement.acquire();
        // Deletes every row, for all contexts. If the delete throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(statement);
        }
    }

    @Override
    public final void add(CacheRecord items) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If the insert throws, for example on an ABORT conflict, the transaction is not
            // marked successful and endTransaction rolls it back.
            insertionAdapter.insert(items);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
