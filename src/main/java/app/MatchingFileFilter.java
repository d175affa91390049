/*
 * Stateless FilenameFilter singleton that accepts a file when FileNameMatcher.matches returns true
 * for its name, ignoring the directory.
 */
package app;

import java.io.File;
import java.io.FilenameFilter;

public final class MatchingFileFilter implements FilenameFilter {
   public static final MatchingFileFilter INSTANCE = new MatchingFileFilter();

   private MatchingFileFilter() {
   }

   public final boolean accept(File dir, String name) {
      return FileNameMatcher.matches(name);
   }
}
