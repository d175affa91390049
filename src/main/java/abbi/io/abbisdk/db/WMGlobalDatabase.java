package abbi.io.abbisdk.db;

import abbi.io.abbisdk.RecordDao;

import storage.BaseDatabase;

/**
 * Exposes one DAO. WMGlobalDatabase_Impl builds it lazily and caches it.
 */
public abstract class WMGlobalDatabase extends BaseDatabase {
    public abstract RecordDao wmDataDao();
}
