/*
 * Declares an abstract Room database with one abstract accessor returning a RecordDao.
 */
package abbi.io.abbisdk.db;

import abbi.io.abbisdk.RecordDao;

import androidx.room.RoomDatabase;

public abstract class WMGlobalDatabase extends RoomDatabase {
    public abstract RecordDao wmDataDao();
}
