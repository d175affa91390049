/*
 * Declares an abstract Room database with three abstract accessors, each returning a data-access
 * object that a concrete subclass must supply.
 */
package abbi.io.abbisdk.db;

import abbi.io.abbisdk.EventStore;
import abbi.io.abbisdk.PromotionDao;
import abbi.io.abbisdk.SegmentationStore;

import androidx.room.RoomDatabase;

public abstract class WMDatabase extends RoomDatabase {
    public abstract PromotionDao promotionDao();

    public abstract EventStore wmUserDataDao();

    public abstract SegmentationStore wmTranslationDao();
}
