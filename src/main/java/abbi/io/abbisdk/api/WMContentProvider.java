/*
 * Exposes a key/value store held in a Room database to other components through Android's
 * ContentProvider interface. onCreate builds the database and keeps its DAO. insert and update
 * write ContentValues keys as records, query passes the selection to the DAO, and delete and
 * getType do nothing. Without a context the DAO stays null and each operation returns null or 0.
 */
package abbi.io.abbisdk.api;

import abbi.io.abbisdk.ABBI;
import abbi.io.abbisdk.db.WMGlobalDatabase;
import abbi.io.abbisdk.Logger2;
import abbi.io.abbisdk.WMData;
import abbi.io.abbisdk.ActivityHolder;
import abbi.io.abbisdk.RecordDao;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.room.Room;

public class WMContentProvider extends ContentProvider {

    public static final String AUTHORITY_SUFFIX = ".abbi.io.abbisdk.api.WMContentProvider";
    /**
     * The authority is the package name joined with the suffix above.
     */
    public static final String AUTHORITY = "abbi.io.abbisdk" + AUTHORITY_SUFFIX;
    public static final String BASE_PATH = "wmData";
    public static final Uri CONTENT_URI = createContentUri(AUTHORITY);
    private static final String DBNAME = "walkmeGlobal";

    private RecordDao mWmDataDao;

    public static Uri createContentUri(String authority) {
        return Uri.parse("content://" + authority + "/" + BASE_PATH);
    }

    @Override
    public boolean onCreate() {
        Context app = ABBI.getApp();
        // The application context is preferred, with the current activity as the fallback.
        Context context = (app != null ? app.getApplicationContext() : ActivityHolder.getInstance().getCurrentActivity());

        if (context != null) {
            WMGlobalDatabase property = Room.databaseBuilder(
                    context,
                    WMGlobalDatabase.class, DBNAME).build();
            mWmDataDao = property.wmDataDao();
        }
        // Returns true even when no DAO could be created.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        try
        {
            if (values != null && mWmDataDao != null) {
                // Each key becomes one record through updateRecord; the uri is ignored and no row
                // URI is returned.
                for (String toadd : values.keySet()) {
                    mWmDataDao.updateRecord(new WMData(toadd, values.getAsString(toadd)));
                }
            }
        }
        catch (Exception ex)
        {
            Logger2.error("failed to insert value " + ex.getMessage() );
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The selection goes to queryRecords as-is; projection, selection arguments and sort order
        // are ignored.
        return mWmDataDao != null ? mWmDataDao.queryRecords(selection) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        try
        {
            if (values != null && mWmDataDao != null) {

                for (String toupdate : values.keySet()) {
                    // Only keys that already have a record are rewritten, and missing keys are
                    // skipped. The method returns 0 whatever it changed.
                    WMData old = mWmDataDao.getRecord(toupdate);
                    if (old != null)
                    {
                        old.setValue(values.getAsString(toupdate));
                        mWmDataDao.insertRecord(old);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Logger2.error("failed to update value " + ex.getMessage() );
        }

        return 0;
    }
}
