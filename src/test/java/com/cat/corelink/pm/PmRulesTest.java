/*
 * Checks how PMAssetEnrollmentBody splits its occurrence list into due and upcoming lists by each
 * occurrence's due-in hours. Occurrences are built by dueIn, and results are compared by interval
 * name through names, so both membership and order are checked.
 */
package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;

import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceModel;
import com.cat.corelink.model.cat2.PMDueDetailModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The rule that splits the occurrences of an enrolled machine into "due now" and "upcoming". */
public class PmRulesTest {

    /**
     * Builds an occurrence named for its interval, with one due detail whose dueIn is the given
     * hours.
     */
    private static PMAssetOccurrenceModel dueIn(String name, double hours) {
        PMAssetOccurrenceModel occurrence = new PMAssetOccurrenceModel();
        occurrence.intervalName = name;
        PMDueDetailModel detail = new PMDueDetailModel();
        detail.dueIn = hours;
        // This is a mutable ArrayList rather than the List.of result, so a test can clear the
        // details; clear on List.of would throw UnsupportedOperationException.
        occurrence.dueDetails = new ArrayList<>(List.of(detail));
        return occurrence;
    }

    /**
     * Keeps list order, so assertEquals fails if the rule reorders occurrences.
     */
    private static List<String> names(List<PMAssetOccurrenceModel> occurrences) {
        List<String> names = new ArrayList<>();
        for (PMAssetOccurrenceModel occurrence : occurrences) {
            names.add(occurrence.intervalName);
        }
        return names;
    }

    @Test
    public void dueWithinADayOfWholeHoursOrOverdueElseUpcoming() {
        PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody body = new PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody();
        // Overdue (-75) and 24 through 24.9 hours land in due, while 25 and 175 land in upcoming,
        // so the cutoff lies between 24.9 and 25.
        body.occurrence = List.of(dueIn("overdue", -75), dueIn("24h", 24), dueIn("24.9h", 24.9), dueIn("25h", 25), dueIn("175h", 175));
        assertEquals(List.of("overdue", "24h", "24.9h"), names(body.getDueOccurrences()));
        assertEquals(List.of("25h", "175h"), names(body.getUpcomingOccurrences()));
    }

    @Test
    public void anOccurrenceWithoutDueDetailsIsInNeitherList() {
        PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody body = new PMAssetEnrollmentStateResponse.PMAssetEnrollmentBody();
        // Built with a detail and then emptied, leaving an occurrence with no due-in value at all.
        PMAssetOccurrenceModel unscheduled = dueIn("none", 0);
        unscheduled.dueDetails.clear();
        body.occurrence = List.of(unscheduled, dueIn("10h", 10));
        assertEquals(List.of("10h"), names(body.getDueOccurrences()));
        assertEquals(List.of(), names(body.getUpcomingOccurrences()));
    }
}
