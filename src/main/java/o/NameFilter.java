/*
 * Singleton file name filter that ignores the directory and accepts a name only when
 * FileNameChecks.isAccepted approves it.
 */
package o;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter {
    public static final NameFilter INSTANCE = new NameFilter();

    private NameFilter() {
    }

    @Override
    public final boolean accept(File file, String name) {
        return FileNameChecks.isAccepted(name);
    }
}
