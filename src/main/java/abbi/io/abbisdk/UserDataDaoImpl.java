/*
 * Room-style data access that stores and reads Event objects in the WMUserData table through a
 * RoomDatabase. Three statement adapters are built once in the constructor. They bind an event's
 * uid, key, tableId, content and encrypted flag to insert-or-abort, insert-or-replace and update
 * statements, and each write runs inside its own transaction. The two readers bind their filters,
 * run a query and rebuild Event objects column by column. They close the cursor and release the
 * pooled query in a finally block.
 */
package abbi.io.abbisdk;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDataDaoImpl implements EventStore {
  /**
   * Shared by every adapter and query; each method first asserts it is not inside a suspending
   * transaction.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Event> insertAdapter;

  public final EntityInsertionAdapter<Event> replaceAdapter;

  public final EntityDeletionOrUpdateAdapter<Event> updateAdapter;


  public UserDataDaoImpl(RoomDatabase database) {
    this.database = database;
    // The nullif(?, 0) in the first slot turns a uid of 0 into NULL, so an event not yet stored is
    // inserted without an explicit uid. OR ABORT makes a constraint clash throw, and because the
    // insert runs inside a transaction that is then never marked successful, the write is rolled
    // back.
    this.insertAdapter = 
      new EntityInsertionAdapter<Event>(database) {
        @Override
        public String createQuery() {
        return "INSERT OR ABORT INTO `WMUserData` (`uid`,`key`,`tableId`,`content`,`encrypted`) VALUES (nullif(?, 0),?,?,?,?)";
      }

        @Override
        public void bind(SupportSQLiteStatement statement, Event event) {
          bindValues(statement, event);
        }

        private void bindValues(SupportSQLiteStatement statement, Event event) {
          // Parameter order must match the column list in createQuery: uid, key, tableId, content,
          // encrypted; null strings are bound explicitly as SQL NULL.
          statement.bindLong(1, event.uid);
          if (event.getKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, event.getKey());
                        }
                        if (event.getTableId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, event.getTableId());
                        }
                        if (event.getContent() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, event.getContent());
                        }
                        final int _tmp;
                        // The flag is stored as 1 or 0; both readers map any non-zero value back
                        // to true.
                        _tmp = event.isEncrypted() ? 1 : 0;
                        statement.bindLong(5, _tmp);
        }
      };
    // Same bindings as insertAdapter, but OR REPLACE deletes any row whose key constraint clashes
    // and inserts this one in its place, which makes saveEvent an upsert.
    this.replaceAdapter = new EntityInsertionAdapter<Event>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WMUserData` (`uid`,`key`,`tableId`,`content`,`encrypted`) VALUES (nullif(?, 0),?,?,?,?)";
      }
      @Override
                public void bind(SupportSQLiteStatement statement, Event event) {
          bindValues(statement, event);
        }

        private void bindValues(SupportSQLiteStatement statement, Event event) {
          statement.bindLong(1, event.uid);
          if (event.getKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, event.getKey());
                        }
                        if (event.getTableId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, event.getTableId());
                        }
                        if (event.getContent() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, event.getContent());
                        }
                        final int _tmp;
                        _tmp = event.isEncrypted() ? 1 : 0;
                        statement.bindLong(5, _tmp);
        }
    };
    // No nullif here: the uid is written as it is. The WHERE clause matches the row holding the
    // event's current uid, so an event with uid 0 updates nothing unless a row is stored under 0.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Event>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WMUserData` SET `uid` = ?,`key` = ?,`tableId` = ?,`content` = ?,`encrypted` = ? WHERE `uid` = ?";
      }
      @Override
                public void bind(SupportSQLiteStatement statement, Event event) {
        bindValues(statement, event);
      }

      private void bindValues(SupportSQLiteStatement statement, Event event) {
        statement.bindLong(1, event.uid);
        if (event.getKey() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, event.getKey());
                        }
                        if (event.getTableId() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, event.getTableId());
                        }
                        if (event.getContent() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, event.getContent());
                        }
                        final int _tmp;
                        _tmp = event.isEncrypted() ? 1 : 0;
                        statement.bindLong(5, _tmp);
                        // The sixth parameter feeds WHERE uid = ? from the same field as the first
                        // slot, so this update never changes a row's uid.
                        statement.bindLong(6, event.uid);
      }
    };
  }

  @Override
  public final void insertEvent(final Event event) {
    // The change is committed only if setTransactionSuccessful is reached; if the insert throws,
    // endTransaction in the finally block rolls it back.
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(event);
      this.database.setTransactionSuccessful();
    }finally{
      this.database.endTransaction();
    }
  }

  @Override
  public final void updateEvent(final Event event) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // handle returns the number of changed rows, which is discarded, so an event whose uid
      // matches no row is left unsaved without any error.
      this.updateAdapter.handle(event);
      this.database.setTransactionSuccessful();
    }finally{
      this.database.endTransaction();
    }
  }

  @Override
  public final void saveEvent(final Event event) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // Unlike insertEvent, a clash on a unique column replaces the existing row instead of
      // throwing.
      this.replaceAdapter.insert(event);
      this.database.setTransactionSuccessful();
    }finally{
      this.database.endTransaction();
    }
  }

  @Override
  public final List<Event> findEvents(final String tableId) {
    // The table name differs in case from the write statements; SQLite matches table names
    // regardless of case.
    final String _sql = "SELECT * FROM wmUserData WHERE `tableId` = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the test tableId = NULL, which SQL never treats as true, so a null
    // tableId returns an empty list rather than rows with a null tableId.
    if (tableId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableId);
    }
    this.database.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory first; null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      // Presized to the row count; no matching rows gives an empty list, not null.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Event _item;
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpTableId;
        if (_cursor.isNull(_cursorIndexOfTableId)) {
          _tmpTableId = null;
        } else {
          _tmpTableId = _cursor.getString(_cursorIndexOfTableId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpEncrypted;
        _tmpEncrypted = _cursor.getInt(_cursorIndexOfEncrypted) != 0;
        // The constructor takes only four fields, so the uid is set afterwards from its own
        // column, read as an int.
        _item = new Event(_tmpKey,_tmpTableId,_tmpContent,_tmpEncrypted);
        _item.uid = _cursor.getInt(_cursorIndexOfUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released on both return and exception, so the
      // query object can go back to the pool for later calls.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final Event findEvent(final String key, final String tableId) {
    // If several rows share the key and tableId, LIMIT 1 keeps only the first row the database
    // returns.
    final String _sql = "SELECT * FROM wmUserData WHERE `key` = ? AND `tableId` = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null key or tableId is bound as NULL, which matches nothing, so the method then returns
    // null.
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (tableId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableId);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfEncrypted = CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted");
      final Event _result;
      // No matching row yields null, so callers must check the result.
      if(_cursor.moveToFirst()) {
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpTableId;
        if (_cursor.isNull(_cursorIndexOfTableId)) {
          _tmpTableId = null;
        } else {
          _tmpTableId = _cursor.getString(_cursorIndexOfTableId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final boolean _tmpEncrypted;
        _tmpEncrypted = _cursor.getInt(_cursorIndexOfEncrypted) != 0;
        _result = new Event(_tmpKey,_tmpTableId,_tmpContent,_tmpEncrypted);
        _result.uid = _cursor.getInt(_cursorIndexOfUid);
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
   * Returns an empty list: this DAO uses no type converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
