/*
 * Orders PM occurrences by dueIn when both have due details, and otherwise by interval name,
 * through one shared instance.
 */
package o;

import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMDueDetailModel;

import java.util.Comparator;

public final
class OccurrenceComparator  implements Comparator<PMAssetOccurrenceModel> {

    public static final OccurrenceComparator INSTANCE = new OccurrenceComparator();

    private OccurrenceComparator() {}

    @Override
    public int compare(PMAssetOccurrenceModel a, PMAssetOccurrenceModel b) {
        PMDueDetailModel da = a.getDueDetails();
        PMDueDetailModel db = b.getDueDetails();
        if (da != null && db != null) {
            return Double.compare(da.dueIn, db.dueIn);
        }
        // fallback to alphabetical by intervalName
        if (a.intervalName != null && b.intervalName != null) {
            // Uses case-sensitive character order, so "A 250" sorts before "A 50" because '2'
            // precedes '5'.
            return a.intervalName.compareTo(b.intervalName);
        }
        // Pairs where neither rule applies compare equal, so Collections.sort keeps their input
        // order.
        return 0;
    }
}
