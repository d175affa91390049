package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceEnrollmentActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import common.ModuleUtils;

/**
 * Enrolling the wheel loader DEF456 (3425 hours, not enrolled; 500 and 1000 hour intervals) in
 * planned maintenance from the maintenance card of its equipment detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceEnrollmentTest {

    private SignedInApp app;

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

    @Test
    public void anEnrolledMachineShowsItsFirstServiceOnTheCard() {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("DEF456", "CAT")));
        EquipmentDetailActivity detail = SignedInApp.follow(main);
        detail.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> card(detail.getWindow().getDecorView()) != null
                && SignedInApp.texts(card(detail.getWindow().getDecorView())).contains(detail.getTextManager().getStringById(R.string.telemetry_pm_msg)));
        while (Shadows.shadowOf(detail).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        card(detail.getWindow().getDecorView()).performClick();
        MaintenanceEnrollmentActivity enroll = SignedInApp.follow(detail);
        // The shortest interval is offered first, starting at its own hours; the hour meter and 40 hours a week are filled in.
        SignedInApp.waitFor("the intervals", () -> SignedInApp.texts(enroll).contains("Every 500 Service Hours"));
        List<String> form = SignedInApp.texts(enroll);
        assertTrue(form.toString(), form.containsAll(List.of("3425", "500", "40")));

        enroll.findViewById(R.id.enroll).performClick();
        String done = enroll.getTextManager().getStringById(R.string.pm_enroll_complete_overlay_title);
        SignedInApp.waitFor("the enrollment", () -> ShadowDialog.getLatestDialog() != null
                && SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(enroll.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(enroll).getResultCode());

        // Back on the detail, a refresh shows the tracked machine's next service on the card.
        detail.onRefresh();
        SignedInApp.waitFor("the tracked card", () -> SignedInApp.texts(card(detail.getWindow().getDecorView())).contains("Every 500 Service Hours"));
    }
}
