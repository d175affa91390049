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

import storage.DatabaseConfig;
import storage.DbUtil;
import storage.OpenHelperCallback;
import storage.SqlDatabase;
import storage.SqlOpenHelper;
import storage.TableChangeTracker;
import storage.TableSchema;

/**
 * Builds the schema, open helper, change tracker and DAOs for three tables: Promotion, WMUserData
 * and WMTranslation. Each DAO is created on first use and then shared.
 */
public final class WMDatabase_Impl extends WMDatabase {
    /**
     * Volatile so the unlocked null check in each accessor only sees an instance once it is fully
     * constructed.
     */
    public volatile SegmentationStore wmTranslationDao;

    public volatile EventStore wmUserDataDao;

    public volatile PromotionDao promotionDao;

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfig configuration) {
        // The identity string inserted in createAllTables must equal the first string passed after
        // this delegate. Change both together whenever the schema changes.
        final OpenHelperCallback _openCallback = new OpenHelperCallback(configuration, new OpenHelperCallback.SchemaDelegate(2) {
            @Override
            public void createAllTables(SqlDatabase db) {
                // These definitions must match onValidateSchema column for column, or opening the
                // database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Promotion` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `promotion_id` TEXT NOT NULL, `revision_id` TEXT NOT NULL, `context_id` TEXT NOT NULL, `content` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WMUserData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `tableId` TEXT NOT NULL, `content` TEXT NOT NULL, `encrypted` INTEGER NOT NULL)");
                // A row is unique per contextId and key pair, and value may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WMTranslation` (`contextId` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`contextId`, `key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, so running creation again
                // overwrites that row instead of duplicating it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '38724270d0ced9f0e25abdaa4a97db88')");
            }

            @Override
            public void dropAllTables(SqlDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Promotion`");
                db.execSQL("DROP TABLE IF EXISTS `WMUserData`");
                db.execSQL("DROP TABLE IF EXISTS `WMTranslation`");
                // Listeners hear about the destructive migration only after all three tables are
                // dropped.
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
            }

            @Override
            public void onCreate(SqlDatabase db) {
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
            }

            @Override
            public void onOpen(SqlDatabase db) {
                // The database reference is stored before the tracker is initialised and before
                // callbacks run, so both can already use it.
                WMDatabase_Impl.this.mDatabase = db;
                WMDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (WMDatabase_Impl.this.mCallbacks != null)
                    for (int _i = 0, _size = WMDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        WMDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
            }

            @Override
            public void onPreMigrate(SqlDatabase db) {
                DbUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SqlDatabase db) {
            }

            // Compares the expected schema of each table with the one found in the database.
            @Override
            public OpenHelperCallback.SchemaCheckResult onValidateSchema(SqlDatabase db) {
                // The check stops at the first table that differs, so later tables are not
                // compared. The third and fourth ColumnInfo arguments mirror NOT NULL and primary
                // key position in the CREATE statements.
                final HashMap<String, TableSchema.ColumnInfo> _columnsPromotion = new HashMap<String, TableSchema.ColumnInfo>(5);
                _columnsPromotion.put("uid", new TableSchema.ColumnInfo("uid", "INTEGER", true, 1, null, 1));
                _columnsPromotion.put("promotion_id", new TableSchema.ColumnInfo("promotion_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("revision_id", new TableSchema.ColumnInfo("revision_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("context_id", new TableSchema.ColumnInfo("context_id", "TEXT", true, 0, null, 1));
                _columnsPromotion.put("content", new TableSchema.ColumnInfo("content", "TEXT", true, 0, null, 1));
                final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysPromotion = new HashSet<TableSchema.ForeignKeyInfo>(0);
                final HashSet<TableSchema.IndexInfo> _indicesPromotion = new HashSet<TableSchema.IndexInfo>(0);
                final TableSchema _infoPromotion = new TableSchema("Promotion", _columnsPromotion, _foreignKeysPromotion, _indicesPromotion);
                final TableSchema _existingPromotion = TableSchema.read(db, "Promotion");
                if (!_infoPromotion.equals(_existingPromotion)) {
                    return new OpenHelperCallback.SchemaCheckResult(false, "Promotion(abbi.io.abbisdk.db.Promotion).\n"
                            + " Expected:\n" + _infoPromotion + "\n"
                            + " Found:\n" + _existingPromotion);
                }
                final HashMap<String, TableSchema.ColumnInfo> _columnsWMUserData = new HashMap<String, TableSchema.ColumnInfo>(5);
                _columnsWMUserData.put("uid", new TableSchema.ColumnInfo("uid", "INTEGER", true, 1, null, 1));
                _columnsWMUserData.put("key", new TableSchema.ColumnInfo("key", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("tableId", new TableSchema.ColumnInfo("tableId", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("content", new TableSchema.ColumnInfo("content", "TEXT", true, 0, null, 1));
                _columnsWMUserData.put("encrypted", new TableSchema.ColumnInfo("encrypted", "INTEGER", true, 0, null, 1));
                final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysWMUserData = new HashSet<TableSchema.ForeignKeyInfo>(0);
                final HashSet<TableSchema.IndexInfo> _indicesWMUserData = new HashSet<TableSchema.IndexInfo>(0);
                final TableSchema _infoWMUserData = new TableSchema("WMUserData", _columnsWMUserData, _foreignKeysWMUserData, _indicesWMUserData);
                final TableSchema _existingWMUserData = TableSchema.read(db, "WMUserData");
                if (!_infoWMUserData.equals(_existingWMUserData)) {
                    return new OpenHelperCallback.SchemaCheckResult(false, "WMUserData(abbi.io.abbisdk.db.WMUserData).\n"
                            + " Expected:\n" + _infoWMUserData + "\n"
                            + " Found:\n" + _existingWMUserData);
                }
                final HashMap<String, TableSchema.ColumnInfo> _columnsWMTranslation = new HashMap<String, TableSchema.ColumnInfo>(3);
                // Positions 1 and 2 follow the order of PRIMARY KEY(contextId, key). Swapping them
                // makes validation fail.
                _columnsWMTranslation.put("contextId", new TableSchema.ColumnInfo("contextId", "TEXT", true, 1, null, 1));
                _columnsWMTranslation.put("key", new TableSchema.ColumnInfo("key", "TEXT", true, 2, null, 1));
                // false matches the nullable value column.
                _columnsWMTranslation.put("value", new TableSchema.ColumnInfo("value", "TEXT", false, 0, null, 1));
                final HashSet<TableSchema.ForeignKeyInfo> _foreignKeysWMTranslation = new HashSet<TableSchema.ForeignKeyInfo>(0);
                final HashSet<TableSchema.IndexInfo> _indicesWMTranslation = new HashSet<TableSchema.IndexInfo>(0);
                final TableSchema _infoWMTranslation = new TableSchema("WMTranslation", _columnsWMTranslation, _foreignKeysWMTranslation, _indicesWMTranslation);
                final TableSchema _existingWMTranslation = TableSchema.read(db, "WMTranslation");
                if (!_infoWMTranslation.equals(_existingWMTranslation)) {
                    return new OpenHelperCallback.SchemaCheckResult(false, "WMTranslation(abbi.io.abbisdk.db.WMTranslation).\n"
                            + " Expected:\n" + _infoWMTranslation + "\n"
                            + " Found:\n" + _existingWMTranslation);
                }
                return new OpenHelperCallback.SchemaCheckResult(true, null);
            }
        }, "38724270d0ced9f0e25abdaa4a97db88", "bb5316101ba08f93ca3ac45b49219106");
        final SqlOpenHelper.HelperConfig _sqliteConfig = SqlOpenHelper.HelperConfig.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SqlOpenHelper _helper = configuration.openHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final TableChangeTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Must list every table created above so that writes to it reach observers. There are no
        // shadow tables or views, so both maps stay empty.
        final String[] _tables = new String[] {"Promotion","WMUserData","WMTranslation"};
        return new TableChangeTracker(this, _shadowTablesMap, _viewTables, _tables);
    }

    /**
     * Must not run on the main thread. All rows are deleted in one transaction, so if any delete
     * throws, the transaction is never marked successful.
     */
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final SqlDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Promotion`");
            _db.execSQL("DELETE FROM `WMUserData`");
            _db.execSQL("DELETE FROM `WMTranslation`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking. Once the DAO exists, the fast path skips the lock. The second check
     * under the lock stops two concurrent callers from each building an instance.
     */
    @Override
    public final PromotionDao promotionDao() {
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
        if (wmTranslationDao != null)
            return wmTranslationDao;
        synchronized (this) {
            if (wmTranslationDao == null) {
                wmTranslationDao = new TranslationDao(this);
            }
            return wmTranslationDao;
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation needs.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PromotionDao.class, PromotionDao2.getRequiredConverters());
        _typeConvertersMap.put(EventStore.class, UserDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(SegmentationStore.class, TranslationDao.getRequiredConverters());
        return _typeConvertersMap;
    }
}
