package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceEnrollmentActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import common.ModuleUtils;

/**
 * Enrolling the wheel loader DEF456 (3425 hours, not enrolled; 500 and 1000 hour intervals) in
 * planned maintenance from the maintenance card of its equipment detail, with the hours it works a week.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceEnrollmentTest {

    private SignedInApp app;
    private EquipmentDetailActivity detail;

    @Before
    public void startBackend() {
        app = new SignedInApp("regular1");
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The maintenance card of the equipment detail. */
    private static View card(View view) {
        if (view.getId() == R.id.module_list_item && view.findViewById(R.id.pinned_id_03ab) != null) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = card(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the fleet to the detail of DEF456; the user pulls it down and taps the maintenance card's offer. */
    private MaintenanceEnrollmentActivity openEnrollment() {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("DEF456", "CAT")));
        detail = SignedInApp.follow(main);
        detail.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> card(detail.getWindow().getDecorView()) != null
                && SignedInApp.texts(card(detail.getWindow().getDecorView())).contains(detail.getTextManager().getStringById(R.string.telemetry_pm_msg)));
        while (Shadows.shadowOf(detail).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(card(detail.getWindow().getDecorView()));
        MaintenanceEnrollmentActivity enroll = SignedInApp.follow(detail);
        SignedInApp.waitFor("the intervals", () -> SignedInApp.texts(enroll).contains("Every 500 Service Hours"));
        return enroll;
    }

    /** The user taps Enroll and confirms; returns the hours a day the server got for Monday. */
    private String enrollWithHoursADay(MaintenanceEnrollmentActivity enroll) {
        SignedInApp.tap(enroll.findViewById(R.id.enroll));
        String done = enroll.getTextManager().getStringById(R.string.pm_enroll_complete_overlay_title);
        SignedInApp.waitFor("the enrollment", () -> ShadowDialog.getLatestDialog() != null
                && SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button));
        assertTrue(enroll.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(enroll).getResultCode());
        Map<String, JsonObject> equipment = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "equipment");
        return equipment.get("DEF456|CAT").getAsJsonObject("pm").getAsJsonObject("utilization")
                .getAsJsonArray("smuDetails").get(0).getAsJsonObject().get("expectedValueForMonday").getAsString();
    }

    private static EditText utilization(MaintenanceEnrollmentActivity enroll) {
        return enroll.findViewById(R.id.pm_utilization_rate_row).findViewById(R.id.value);
    }

    @Test
    public void anEnrolledMachineShowsItsFirstServiceOnTheCard() {
        MaintenanceEnrollmentActivity enroll = openEnrollment();
        // The shortest interval is offered first, starting at its own hours; the hour meter and 40 hours a week are filled in.
        List<String> form = SignedInApp.texts(enroll);
        assertTrue(form.toString(), form.containsAll(List.of("3425", "500", "40")));

        // The machine works 30 hours a week: 4.3 a day.
        utilization(enroll).setText("30");
        assertEquals("4.3", enrollWithHoursADay(enroll));

        // Back on the detail, a refresh shows the tracked machine's next service on the card.
        detail.onRefresh();
        SignedInApp.waitFor("the tracked card", () -> SignedInApp.texts(card(detail.getWindow().getDecorView())).contains("Every 500 Service Hours"));
    }

    @Test
    public void anEmptyUtilizationCountsFortyHoursAWeek() {
        MaintenanceEnrollmentActivity enroll = openEnrollment();
        utilization(enroll).setText("");
        assertEquals("5.7", enrollWithHoursADay(enroll));
    }
}
