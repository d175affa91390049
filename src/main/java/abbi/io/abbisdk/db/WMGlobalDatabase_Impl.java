/*
 * Implements WMGlobalDatabase on Room's open-helper machinery with a single WMData table at schema
 * version 1. createOpenHelper supplies the create, drop, open and validation hooks, and the
 * invalidation tracker watches WMData. clearAllTables empties that table inside a transaction and
 * then compacts the file. wmDataDao builds one WMDataDaoImpl on first use and reuses it. Callbacks
 * kept on the base class are sent the create, open and destructive-migration events.
 */
package abbi.io.abbisdk.db;

import abbi.io.abbisdk.RecordDao;
import abbi.io.abbisdk.WMDataDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.InvalidationTracker;
import androidx.room.util.TableInfo;

public final class WMGlobalDatabase_Impl extends WMGlobalDatabase {
    /**
     * Volatile so the unlocked null check in wmDataDao only sees a fully published instance.
     */
    public volatile RecordDao wmDataDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 is compared with the on-disk version to decide on create, migrate or open. The
        // first hash passed after the delegate must match the one stored by createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // key and value are both NOT NULL, so every row needs a value. Through
                // AUTOINCREMENT, uid values of deleted rows are not reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WMData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps a single identity-hash row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '516b12d4506034ff0bbfdce198dd3740')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only WMData, leaving room_master_table, then notifies each callback of the
                // destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `WMData`");
                if (WMGlobalDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMGlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMGlobalDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a new file and only forwards the event to
                // callbacks.
                if (WMGlobalDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMGlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMGlobalDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker initialised before callbacks run, so
                // callbacks see a ready instance.
                WMGlobalDatabase_Impl.this.mDatabase = db;
                WMGlobalDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WMGlobalDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMGlobalDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMGlobalDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Clears any full-text-search sync triggers before migrating. No FTS table is
                // declared here.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Compares the expected schema of the table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // uid is INTEGER, not null, key position 1. key and value are not null and are not
                // part of the key (position 0).
                final HashMap<String, TableInfo.Column> _columnsWMData = new HashMap<String, TableInfo.Column>(3);
                _columnsWMData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsWMData.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                _columnsWMData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWMData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWMData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWMData = new TableInfo("WMData", _columnsWMData, _foreignKeysWMData, _indicesWMData);
                // Any difference from the live table, including its absence, fails validation with
                // an Expected/Found message.
                final TableInfo _existingWMData = TableInfo.read(db, "WMData");
                if (!_infoWMData.equals(_existingWMData)) {
                    return new RoomOpenHelper.ValidationResult(false, "WMData(abbi.io.abbisdk.db.WMData).\n"
                            + " Expected:\n" + _infoWMData + "\n"
                            + " Found:\n" + _existingWMData);
                }
                // Reached only when WMData matches exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "516b12d4506034ff0bbfdce198dd3740", "eec5c035969515fa200c5b5a6a0b8073");
        // The configured name and this RoomOpenHelper callback go into the helper the
        // configuration's factory creates.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // WMData is the only table observers can be notified about.
        final String[] _tables = new String[] {"WMData"};
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables);
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless the configuration allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Deleting inside a transaction means a failure leaves the table as it was.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `WMData`");
            super.setTransactionSuccessful();
        } finally {
            // The rollback or commit always happens first. The WAL checkpoint and VACUUM follow,
            // and VACUUM is skipped when an outer transaction is still open, since SQLite rejects
            // it there.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final RecordDao wmDataDao() {
        // Double-checked creation: the lock is taken only while the field is still null, and the
        // inner check stops a second instance being built.
        if (wmDataDao != null)
            return wmDataDao;
        synchronized (this) {
            if (wmDataDao == null) {
                wmDataDao = new WMDataDaoImpl(this);
            }
            return wmDataDao;
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps RecordDao to the converters WMDataDaoImpl reports needing, for the framework to
        // check against those supplied.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RecordDao.class, WMDataDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
