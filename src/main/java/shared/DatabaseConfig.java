/*
 * Holds database settings as public final fields, all filled by a single constructor: context,
 * name, helper factory, migrations, journal mode, executors, prepackaged source and extra
 * callbacks. The only behaviour is isMigrationRequired, which combines two boolean flags with an
 * optional set of version numbers to decide whether a version change needs a migration.
 */
package shared;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class DatabaseConfig {

    public final StoreHelper.Factory factory;
    public final Context context;
    public final String name;
    public final DatabaseSettings.MigrationContainer migrationContainer;
    public final List<DatabaseSettings.Entry> entries;
    public final boolean retryEnabled;
    public final DatabaseSettings.JournalMode journalMode;
    public final Executor queryExecutor;
    public final Executor transactionExecutor;
    public final boolean multiInstanceInvalidation;
    public final boolean useIdSet;
    public final boolean ignoreNewerVersions;
    private final Set<Integer> idSet;
    public final String assetsFolder;
    public final File prepackagedFile;
    public final Callable<InputStream> inputStreamCallable;
    public final DatabaseSettings.Packager packager;
    public final List<Object> extras;

    public DatabaseConfig(Context context, String username, StoreHelper.Factory paths, DatabaseSettings.MigrationContainer migration,
                  List<DatabaseSettings.Entry> migrations, boolean fallbackToDestructiveMigration, DatabaseSettings.JournalMode journalMode,
                  Executor queryExecutor, Executor transactionExecutor, boolean multiInstanceInvalidation, boolean requireMigration,
                  boolean allowDestructiveMigrationOnDowngrade, Set<Integer> idSet, String assetsFolder, File prepackagedDatabasePath,
                  Callable<InputStream> inputStreamCallable, DatabaseSettings.Packager saopPackager, List<Object> callbacks) {

        this.factory = paths;
        this.context = context;
        this.name = username;
        this.migrationContainer = migration;
        this.entries = migrations;
        // The constructor's parameter order, not the field names, decides what each field holds:
        // retryEnabled takes the fallbackToDestructiveMigration argument, useIdSet takes
        // requireMigration and ignoreNewerVersions takes allowDestructiveMigrationOnDowngrade.
        this.retryEnabled = fallbackToDestructiveMigration;
        this.journalMode = journalMode;
        this.queryExecutor = queryExecutor;
        this.transactionExecutor = transactionExecutor;
        this.multiInstanceInvalidation = multiInstanceInvalidation;
        this.useIdSet = requireMigration;
        this.ignoreNewerVersions = allowDestructiveMigrationOnDowngrade;
        this.idSet = idSet;
        this.assetsFolder = assetsFolder;
        this.prepackagedFile = prepackagedDatabasePath;
        this.inputStreamCallable = inputStreamCallable;
        this.packager = saopPackager;
        // A null callbacks list becomes an empty list, so code reading extras can iterate without
        // a null check.
        this.extras = callbacks != null? callbacks : Collections.emptyList();
    }

    /**
     * A downgrade with ignoreNewerVersions set returns false; for example, going from 5 to 3 gives
     * false. Otherwise, with useIdSet true and idSet {2}, starting from 2 gives false and starting
     * from 4 gives true. A null idSet gives true, and useIdSet false gives false for any versions.
     */
    public boolean isMigrationRequired(int fromVersion, int toVersion) {
        if(fromVersion > toVersion && ignoreNewerVersions) {
            return false;
        } else {
            return this.useIdSet && (this.idSet == null || !this.idSet.contains(Integer.valueOf(fromVersion)));
        }
    }
}
