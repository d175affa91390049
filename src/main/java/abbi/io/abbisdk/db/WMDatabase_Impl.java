/*
 * Implements WMDatabase on top of Room's open-helper machinery. createOpenHelper wires a delegate
 * for schema version 2 with the Promotion, WMUserData and WMTranslation tables. The framework
 * calls that delegate's hooks when the database file is first created, opened, migrated or
 * rebuilt. The invalidation tracker watches the same three table names, and clearAllTables empties
 * them in one transaction. Each DAO accessor builds its object on first use and reuses it
 * afterwards. Callbacks registered on the base class are told about create, open and
 * destructive-migration events.
 */
package abbi.io.abbisdk.db;

import abbi.io.abbisdk.EventStore;
import abbi.io.abbisdk.PromotionDao;
import abbi.io.abbisdk.PromotionDao2;
import abbi.io.abbisdk.SegmentationStore;
import abbi.io.abbisdk.TranslationDao;
import abbi.io.abbisdk.UserDataDaoImpl;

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

public final class WMDatabase_Impl extends WMDatabase {
    /**
     * Cached DAO instances, volatile so the unlocked null check in each accessor only sees an
     * object that another thread has fully published.
     */
    public volatile SegmentationStore wmTranslationDao;

    public volatile EventStore wmUserDataDao;

    public volatile PromotionDao promotionDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 2 is compared with the on-disk version to choose between creating, migrating or
        // simply opening. The first hash string passed after the delegate must stay equal to the
        // one written into room_master_table by createAllTables.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // IF NOT EXISTS makes rerunning these statements against existing tables harmless.
                // AUTOINCREMENT on uid stops SQLite from reusing ids of deleted rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Promotion` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promotion_id` TEXT NOT NULL, `revision_id` TEXT NOT NULL, `context_id` TEXT NOT NULL, `content` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WMUserData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `tableId` TEXT NOT NULL, `content` TEXT NOT NULL, `encrypted` INTEGER NOT NULL)");
                // WMTranslation has no surrogate id: the pair (contextId, key) is the primary key,
                // so inserting the same pair twice conflicts. value is the only nullable column in
                // the whole schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WMTranslation` (`contextId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`contextId`, `key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps exactly one hash row, even when the table
                // already held one.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38724270d0ced9f0e25abdaa4a97db88')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the three data tables are dropped; room_master_table stays, and callbacks
                // are then told a destructive migration happened.
                db.execSQL("DROP TABLE IF EXISTS `Promotion`");
                db.execSQL("DROP TABLE IF EXISTS `WMUserData`");
                db.execSQL("DROP TABLE IF EXISTS `WMTranslation`");
                // mCallbacks is null when none were added, hence the guard. The size is read once
                // before the loop.
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs after createAllTables on a freshly created file and only forwards the event
                // to registered callbacks.
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker initialised before callbacks run, so any
                // query a callback makes goes through a fully set-up instance.
                WMDatabase_Impl.this.mDatabase = db;
                WMDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes full-text-search sync triggers before a migration. This schema declares
                // no FTS tables, so normally there is nothing to drop.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Column arguments are name, SQL type, not-null flag and primary-key position (0
                // means not in the key). For example, uid is INTEGER, not null, key position 1.
                // The capacity of 5 matches the five columns.
                final HashMap<String, TableInfo.Column> _columnsPromotion = new HashMap<String, TableInfo.Column>(5);
                _columnsPromotion.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsPromotion.put("promotion_id", new TableInfo.Column("promotion_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("revision_id", new TableInfo.Column("revision_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("context_id", new TableInfo.Column("context_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPromotion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPromotion = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPromotion = new TableInfo("Promotion", _columnsPromotion, _foreignKeysPromotion, _indicesPromotion);
                // If the table is missing or any column, foreign key or index differs, equals
                // fails. Validation then stops at this first mismatching table and returns an
                // Expected/Found message.
                final TableInfo _existingPromotion = TableInfo.read(db, "Promotion");
                if (!_infoPromotion.equals(_existingPromotion)) {
                    return new RoomOpenHelper.ValidationResult(false, "Promotion(abbi.io.abbisdk.db.Promotion).\n"
                            + " Expected:\n" + _infoPromotion + "\n"
                            + " Found:\n" + _existingPromotion);
                }
                // Same check for WMUserData, whose encrypted flag is stored as a NOT NULL INTEGER.
                final HashMap<String, TableInfo.Column> _columnsWMUserData = new HashMap<String, TableInfo.Column>(5);
                _columnsWMUserData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
                _columnsWMUserData.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("tableId", new TableInfo.Column("tableId", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("encrypted", new TableInfo.Column("encrypted", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWMUserData = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWMUserData = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWMUserData = new TableInfo("WMUserData", _columnsWMUserData, _foreignKeysWMUserData, _indicesWMUserData);
                final TableInfo _existingWMUserData = TableInfo.read(db, "WMUserData");
                if (!_infoWMUserData.equals(_existingWMUserData)) {
                    return new RoomOpenHelper.ValidationResult(false, "WMUserData(abbi.io.abbisdk.db.WMUserData).\n"
                            + " Expected:\n" + _infoWMUserData + "\n"
                            + " Found:\n" + _existingWMUserData);
                }
                // Key positions follow PRIMARY KEY(`contextId`, `key`): contextId is 1 and key is
                // 2. value has notNull false to match its nullable declaration.
                final HashMap<String, TableInfo.Column> _columnsWMTranslation = new HashMap<String, TableInfo.Column>(3);
                _columnsWMTranslation.put("contextId", new TableInfo.Column("contextId", "TEXT", true, 1, null, 1));
                _columnsWMTranslation.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, 1));
                _columnsWMTranslation.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWMTranslation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWMTranslation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWMTranslation = new TableInfo("WMTranslation", _columnsWMTranslation, _foreignKeysWMTranslation, _indicesWMTranslation);
                final TableInfo _existingWMTranslation = TableInfo.read(db, "WMTranslation");
                if (!_infoWMTranslation.equals(_existingWMTranslation)) {
                    return new RoomOpenHelper.ValidationResult(false, "WMTranslation(abbi.io.abbisdk.db.WMTranslation).\n"
                            + " Expected:\n" + _infoWMTranslation + "\n"
                            + " Found:\n" + _existingWMTranslation);
                }
                // Reached only when all three tables match their expected definitions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "38724270d0ced9f0e25abdaa4a97db88", "bb5316101ba08f93ca3ac45b49219106");
        // The SQLite helper gets the configured file name and the RoomOpenHelper as its callback,
        // so the hooks above fire through it. The factory from the configuration picks the
        // concrete helper class.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty. The array must list every
        // table whose changes observers should hear about.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        final String[] _tables = new String[] {"Promotion","WMUserData","WMTranslation"};
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, _tables);
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread unless main-thread queries were allowed in the
        // configuration.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so either all tables are emptied or, on
            // failure, none are.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Promotion`");
            _db.execSQL("DELETE FROM `WMUserData`");
            _db.execSQL("DELETE FROM `WMTranslation`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a delete throws, and rolls back when
            // setTransactionSuccessful was not reached. The full WAL checkpoint then flushes the
            // log. VACUUM, which SQLite refuses inside a transaction, runs only when no outer
            // transaction is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final PromotionDao promotionDao() {
        // Double-checked lazy creation. The fast path skips the lock once the field is set, and
        // the repeated check inside the lock makes two racing threads create only one
        // PromotionDao2.
        if (promotionDao != null)
            return promotionDao;
        synchronized (this) {
            if (promotionDao == null) {
                promotionDao = new PromotionDao2(this);
            }
            return promotionDao;
        }
    }

    @Override
    public final EventStore wmUserDataDao() {
        // Same lazy pattern, yielding a single UserDataDaoImpl per database instance.
        if (wmUserDataDao != null)
            return wmUserDataDao;
        synchronized (this) {
            if (wmUserDataDao == null) {
                wmUserDataDao = new UserDataDaoImpl(this);
            }
            return wmUserDataDao;
        }
    }

    @Override
    public final SegmentationStore wmTranslationDao() {
        // Same lazy pattern, yielding a single TranslationDao per database instance.
        if (wmTranslationDao != null)
            return wmTranslationDao;
        synchronized (this) {
            if (wmTranslationDao == null) {
                wmTranslationDao = new TranslationDao(this);
            }
            return wmTranslationDao;
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO type to the converter classes its implementation reports needing, so the
        // framework can check that the builder was given them.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PromotionDao.class, PromotionDao2.getRequiredConverters());
        _typeConvertersMap.put(EventStore.class, UserDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SegmentationStore.class, TranslationDao.getRequiredConverters());
        return _typeConvertersMap;
    }
}
