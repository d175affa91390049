/*
 * Reorders a list of PM occurrences in place: overdue entries come first, then upcoming ones, and
 * entries with any other status are dropped. Within each status group, sortByInterval puts names
 * with a single trailing digit first and sorts both parts with OccurrenceComparator.
 */
package o;

import android.text.TextUtils;

import common.PMEnums;

import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PmOccurrenceSorter {
    public static void sortPmOccurrences(List<PMAssetOccurrenceModel> models) {
        if (models == null || models.isEmpty()) {
            return;
        }
        List<PMAssetOccurrenceModel> overdueList   = new ArrayList<>();
        List<PMAssetOccurrenceModel> upcomingList  = new ArrayList<>();

        for (PMAssetOccurrenceModel pm : models) {
            // Enum.valueOf needs the exact constant name; any other status string throws
            // IllegalArgumentException, and a null one throws NullPointerException, before the
            // list is touched.
            PMEnums.DueStatus status =
                    PMEnums.DueStatus.valueOf(pm.status);
            if (status == PMEnums.DueStatus.Overdue) {
                overdueList.add(pm);
            } else if (status == PMEnums.DueStatus.Upcoming) {
                upcomingList.add(pm);
            }
        }

        List<PMAssetOccurrenceModel> orderedOverdue = sortByInterval(overdueList);
        List<PMAssetOccurrenceModel> orderedUpcoming = sortByInterval(upcomingList);

        // Cleared only after both groups are built, so the caller's own list object ends up
        // holding the result.
        models.clear();
        models.addAll(orderedOverdue);
        models.addAll(orderedUpcoming);
    }

    // Occurrences whose interval name ends in a single digit come first, each group sorted on its own.
    private static List<PMAssetOccurrenceModel> sortByInterval(
            List<PMAssetOccurrenceModel> in) {

        List<PMAssetOccurrenceModel> g1 = new ArrayList<>();
        List<PMAssetOccurrenceModel> g2 = new ArrayList<>();
        for (PMAssetOccurrenceModel pm : in) {
            boolean qualifies = false;
            String intervalName = pm.intervalName;
            // Skips two leading characters and trims the rest. "A 5" gives "5", one digit, so it
            // goes first; "A 50" gives "50" and goes to the second group, as do names of two
            // characters or fewer.
            if (intervalName != null && intervalName.length() > 2) {
                String token = intervalName.substring(2).trim();
                if (TextUtils.isDigitsOnly(token)
                        && token.length() == 1) {
                    qualifies = true;
                }
            }
            if (qualifies) g1.add(pm);
            else           g2.add(pm);
        }

        Collections.sort(g1, OccurrenceComparator.INSTANCE);
        Collections.sort(g2, OccurrenceComparator.INSTANCE);

        List<PMAssetOccurrenceModel> ordered = new ArrayList<>(g1);
        ordered.addAll(g2);
        return ordered;
    }
}
