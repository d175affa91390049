/*
 * Defines how WMData records are stored and read back, singly by id or as a filtered cursor.
 */
package abbi.io.abbisdk;

import android.database.Cursor;

public interface RecordDao {
    void insertRecord(WMData record);
    Cursor queryRecords(String where);
    WMData getRecord(String id);
    void updateRecord(WMData data);
}
