/*
 * Checks the two demo workers directly. DemoDatesWorkerImpl gets a reference date 40 days back and
 * must move each set date by the days since that date plus one, for both ISO and month-name
 * formats, while leaving unset fields null. DemoUserAssetsWorkerImpl.prepareReadingsWithSeries
 * must turn daily readings into a newest-first 7-entry series ending today, filling missing days
 * with placeholders and computing fuel, previous-reading, working-hours and utilization fields.
 * The last test loads the bundled fleet through get() and sync() and checks serials, today's
 * report dates, series, fault codes and moved sample dates.
 */
package com.cat.corelink.demomode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.demomode.workers.DemoDatesWorkerImpl;
import com.cat.corelink.demomode.workers.DemoUserAssetsWorkerImpl;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.sos.SOSModel;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules demo mode rests on: every date of the bundled data moves by the days passed since the
 * reference date plus one, and the daily history becomes a gap-free 7-day series with fuel use,
 * previous readings, working hours and utilization; the bundled demo fleet loads that way.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoRulesTest {

    /**
     * The Robolectric application, passed to each worker.
     */
    private final CoreLinkApplication app = (CoreLinkApplication) RuntimeEnvironment.getApplication();

    @Test
    public void datesMoveSoThatTheDayBeforeTheReferenceDateIsToday() {
        LocalDate today = LocalDate.now();
        LocalDate reference = today.minusDays(40);
        // The reference date is passed as an MM/dd/yyyy string.
        DemoDatesWorkerImpl worker = new DemoDatesWorkerImpl(app, reference.toString("MM/dd/yyyy"));

        CatAssetModel reading = new CatAssetModel();
        // The shift is 40 days plus one, so 41: reference minus 1 becomes today, and reference
        // minus 3 becomes today minus 2. The output also gains a ".000" millisecond part.
        reading.date = reference.minusDays(1) + "T17:30:00";
        reading.lastReportedTime = reference.minusDays(3) + "T08:00:00";
        worker.update(reading, null);

        assertEquals(today + "T17:30:00.000", reading.date);
        assertEquals(today.minusDays(2) + "T08:00:00.000", reading.lastReportedTime);
        // updated_at is never assigned, so the worker must leave it null.
        assertNull("an unset date stays unset", reading.updated_at);

        SOSModel sample = new SOSModel();
        // Month-name dates move by the same 41 days: reference minus 13 becomes today minus 12,
        // and the time-of-day text is kept.
        sample.sampleDate = reference.minusDays(13).toString("MMM d, yyyy") + " 09:15:00 AM";
        worker.update(sample, null);
        assertEquals(today.minusDays(12).toString("MMM d, yyyy") + " 09:15:00 AM", sample.sampleDate);
    }

    @Test
    public void dailyHistoryBecomesASevenDaySeriesWithGapsFilled() {
        // Readings of today and the 8 days before, newest first; the day before yesterday is missing.
        List<CatAssetModel> history = new ArrayList<>();
        // d runs from 0 to 8 with 2 skipped, giving 8 readings spread over 9 days.
        for (int d = 0; d <= 8; d++) {
            if (d != 2) {
                history.add(reading(d));
            }
        }

        // Only the 7 newest days are kept, so index d holds today minus d.
        List<CatAssetModel> series = new DemoUserAssetsWorkerImpl(app).prepareReadingsWithSeries(history);

        assertEquals(7, series.size());
        LocalDate today = LocalDate.now();
        for (int d = 0; d < 7; d++) {
            assertEquals(today.minusDays(d), new LocalDate(series.get(d).date.substring(0, 10)));
        }
        CatAssetModel gap = series.get(2);
        // The placeholder at index 2 keeps the serial but has a null meter reading.
        assertNull("the missing day is a placeholder without readings", gap.serviceMeterReading);
        assertEquals("DMX101", gap.serialNumber);

        CatAssetModel newest = series.get(0);
        // Fuel used per day is the difference to the next older reading, summed over the history.
        assertEquals(100.0, newest.daily_fuel_consumption, 0.001);
        assertEquals(200.0, series.get(1).daily_fuel_consumption, 0.001);
        assertEquals(800.0, newest.weekly_fuel_consumption, 0.001);
        // The previous reading skips the placeholder.
        assertEquals(192.0, newest.prevServiceMeterReading, 0.001);
        assertEquals(176.0, series.get(1).prevServiceMeterReading, 0.001);
        assertEquals(144.0, newest.prevWorkingServiceMeterReading, 0.001);
        // Working hours of the 7 days: 6 a day, 12 across the missing day, none on the placeholder.
        assertEquals(42.0, newest.aggWorkingMeterHours, 0.001);
        assertTrue(newest.hasWorkingHours);
        // Utilization counts the days with readings.
        assertEquals(6, newest.utilization);
        assertTrue(newest.hasUtilizationData);
    }

    @Test
    public void aSingleOlderReadingIsPaddedToSevenDaysFromToday() {
        List<CatAssetModel> history = new ArrayList<>();
        // A single reading from yesterday: the series must still start today.
        history.add(reading(1));

        List<CatAssetModel> series = new DemoUserAssetsWorkerImpl(app).prepareReadingsWithSeries(history);

        assertEquals(7, series.size());
        // Index 0 is a placeholder for today; index 1 holds yesterday's 200 − 8 = 192.
        assertEquals(LocalDate.now(), new LocalDate(series.get(0).date));
        assertNull(series.get(0).serviceMeterReading);
        assertEquals(192.0, series.get(1).serviceMeterReading, 0.001);
        // Only one of the 7 days has a reading, so utilization is 1.
        assertEquals(1, series.get(0).utilization);
        assertTrue(series.get(0).hasUtilizationData);
    }

    @Test
    public void bundledDemoFleetLoadsWithItsDataMovedToToday() {
        app.restartUserComponent();
        DemoUserAssetsWorkerImpl worker = new DemoUserAssetsWorkerImpl(app);
        // get() returns the user whose equipment list sync() fills from the bundled data.
        CatUserModel user = worker.get();
        worker.sync(user, false, null, null);

        String today = LocalDate.now().toString();
        List<String> serials = new ArrayList<>();
        for (CatAssetModel asset : user.equipment) {
            serials.add(asset.serialNumber);
            assertTrue(asset.lastReportedTime, asset.lastReportedTime.startsWith(today));
            // Each asset's PM state carries two occurrences.
            assertEquals(2, asset.pmData.getAssetState().body.occurrence.size());
            List<CatAssetModel> series = app.getAssetManager().getAssetSeriesForUniqueAssetKey(asset.getUniqueAssetKey());
            assertEquals(7, series.size());
            // The oldest series entry, at index 6, still carries the asset's serial, placeholder
            // or not.
            assertEquals(asset.serialNumber, series.get(6).serialNumber);
        }
        // The serial order is asserted exactly, so the excavator taken from index 0 below is
        // DMX101.
        assertEquals(Arrays.asList("DMX101", "DMX202", "DMX303"), serials);
        CatAssetModel excavator = user.equipment.get(0);
        assertEquals(2, excavator.getFaultCodes().getHighLevel().size());
        assertTrue(excavator.getFaultCodes().getHighLevel().get(0).startTime.startsWith(today));
        // The bundled sample date is expected twelve days before today, the same result as in the
        // first test.
        assertEquals(LocalDate.now().minusDays(12).toString("MMM d, yyyy") + " 09:15:00 AM", excavator.getSosList().get(0).sampleDate);
    }

    /**
     * Builds a reading whose values fall linearly with age: service meter by 8 a day, working by
     * 6, idle by 2, fuel by 100. Working plus idle always equals the service meter, e.g. 144 + 48
     * = 192 for d = 1.
     */
    private static CatAssetModel reading(int daysAgo) {
        CatAssetModel m = new CatAssetModel();
        m.serialNumber = "DMX101";
        m.make = "CAT";
        m.date = LocalDate.now().minusDays(daysAgo) + "T12:00:00";
        m.serviceMeterReading = 200.0 - 8 * daysAgo;
        m.workingServiceMeterReading = 150.0 - 6 * daysAgo;
        m.idleServiceMeterReading = 50.0 - 2 * daysAgo;
        m.cumulativeFuel = 5000.0 - 100 * daysAgo;
        return m;
    }
}
