/*
 * One regex match: its groups, group strings, range and next match.
 */
package o;

import java.util.List;

import kotlin.ranges.IntRange;

public interface GroupEnd {
     EndEmptyCollection getGroups();
     List<String> getGroupValues();
     IntRange getRange();
     GroupEnd next();
}
