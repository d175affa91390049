/*
 * Tests the oil-sample screens in two ways. An end-to-end path goes from ABC123's equipment detail
 * to the results list and one sample's detail, using DetailScreens.openRow. A direct check runs
 * AssetDetailViewModel's two grouping methods on hand-built SOSModel samples. Only the first test
 * uses the server behind the SignedInApp made in startBackend; the second needs only the
 * Robolectric application.
 */
package com.cat.corelink.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.sos.details.SosResultDetailsActivity;
import com.cat.corelink.sos.results.SosResultsActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import o.AssetDetailViewModel;

/** The oil-sample results of a machine, opened from its card on the equipment detail, and the detail of one sample. */
@RunWith(RobolectricTestRunner.class)
public class SosResultsTest {

    /**
     * The app and server made fresh by startBackend before every test.
     */
    private SignedInApp app;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aTappedSampleOpensItsLabResult() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        // DetailScreens.openRow opens a SosResultsActivity from the row with text 2 samples in the
        // detail's filterList.
        SosResultsActivity results = DetailScreens.openRow(detail, detail.findViewById(R.id.filterList), "2 samples", SosResultsActivity.class);
        // On the results screen, the row showing lab number L-7044 inside pinned_id_02fd opens
        // that sample's detail screen.
        SosResultDetailsActivity sample = DetailScreens.openRow(results, results.findViewById(R.id.pinned_id_02fd), "L-7044", SosResultDetailsActivity.class);
        // The sample's rows load after the screen starts, so the test waits for the Lab number
        // header before reading texts.
        SignedInApp.waitFor("the sample", () -> SignedInApp.texts(sample).contains("Lab number"));
        List<String> texts = SignedInApp.texts(sample);
        // The lab number as the title, then the sample's rows under their headers.
        assertEquals("L-7044", texts.get(0));
        // The whole text list goes into the failure message, so a missing row shows what was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(List.of("Lab number", "Action Required", "Engine", "1310 hr",
                "Fuel dilution above limit; check injectors.")));
        // The user comes back to the results: the machine's summary card shows once.
        SignedInApp.started.stream().filter(screen -> screen.get() == results).findFirst().get().pause().stop().restart().resume();
        // pinned_id_034a must still hold exactly one child, so going back doesn't add a second
        // summary card.
        assertEquals(1, ((ViewGroup) results.findViewById(R.id.pinned_id_034a)).getChildCount());
    }

    @Test
    public void theListGroupsTheSamplesByRatingOrByDate() {
        // The view model is built straight on the application; no screen or server is involved.
        AssetDetailViewModel model = new AssetDetailViewModel(RuntimeEnvironment.getApplication());
        CatAssetModel asset = new CatAssetModel();
        // L-1 and L-3 share an evaluation, and L-2 and L-3 share a date. The Dec 1 sample is
        // first, so the list is not in date order.
        asset.setSosList(List.of(sample("L-1", "Action Required", "Dec 1, 2026 10:00:00 AM"),
                sample("L-2", "No Action Required", "Nov 2, 2026 10:00:00 AM"),
                sample("L-3", "Action Required", "Nov 2, 2026 10:00:00 AM")));
        model.setAssetModel(asset);
        // The samples of one evaluation (or one sample date) follow each other, the groups in the order first met.
        assertEquals(List.of("L-1", "L-3", "L-2"), labNumbers(model.filterListByOverallEvaluation()));
        // L-1's Dec 1 group comes first because it is met first. The Nov 2 group follows with L-2
        // and L-3 in list order, so groups are not sorted by date.
        assertEquals(List.of("L-1", "L-2", "L-3"), labNumbers(model.filterListBySampleDate()));
    }

    /**
     * Builds a sample with only its lab number, overall evaluation and sample date set.
     */
    private static SOSModel sample(String labNumber, String evaluation, String sampleDate) {
        SOSModel sample = new SOSModel();
        sample.labNumber = labNumber;
        sample.overallEvaluation = evaluation;
        sample.sampleDate = sampleDate;
        return sample;
    }

    /**
     * Maps samples to their lab numbers, keeping the order, so whole orderings can be compared
     * with one assertEquals.
     */
    private static List<String> labNumbers(List<SOSModel> samples) {
        List<String> labNumbers = new ArrayList<>();
        for (SOSModel sample : samples) {
            labNumbers.add(sample.getLabNumber());
        }
        return labNumbers;
    }
}
