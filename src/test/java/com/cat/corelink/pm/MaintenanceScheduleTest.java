/*
 * Robolectric tests that drive the planned-maintenance screens of a signed-in app against a server
 * that SignedInApp runs for each test. The screens are reached by taps, and each next screen is
 * taken up with SignedInApp.follow or by starting the recorded intent by hand. A result is handed
 * back to the calling screen with receiveResult. The find and pullToRefresh helpers locate a card
 * in the view tree and wait for a PM sync. The second and third tests rely on the card appearing
 * after onRefresh, and the first test also relies on the summary's pull-to-refresh, before any PM
 * data is read.
 */
package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceCompleteTasksActivity;
import com.cat.corelink.activity.pm.MaintenanceCyclesActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.activity.pm.MaintenanceEnrollmentActivity;
import com.cat.corelink.activity.pm.MaintenanceScheduleUpdateActivity;
import com.cat.corelink.activity.pm.MaintenanceUpdateTaskActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import common.ModuleUtils;

/**
 * The 250-hour service of ABC123 (due at 1255) done late at 1330 leads on to the schedule update;
 * the user puts the next service 200 hours after it with the hours picker. And the cycles list
 * that the enrollment of DEF456 opens from its next service row.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceScheduleTest {

    /**
     * Made anew before each test and stopped after it, so no test sees the screens or server of
     * another.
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

    /**
     * Depth-first search of the view tree that returns the first view with this id whose texts
     * contain the text, or null when there is none. A parent is checked before its children, so an
     * outer match wins over an inner one.
     */
    private static View find(View view, int id, String text) {
        if (view.getId() == id && SignedInApp.texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pullToRefresh(MaintenanceSummaryActivity summary) throws Exception {
        // The private refresh listener is read by reflection and called directly, as a pull
        // gesture would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(summary.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The sync is over once the layout stops refreshing; the settle afterwards gives the list
        // time to rebind before it is read.
        SignedInApp.waitFor("the PM sync", () -> !((SwipeRefreshLayout) summary.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        SignedInApp.settle(500);
    }

    @Test
    public void aLateServiceShiftsTheNextOneByThePickedHours() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        EquipmentDetailActivity equipment = SignedInApp.follow(main);
        // Refreshing the equipment detail loads the PM data, which is what makes the maintenance
        // card appear.
        equipment.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> find(equipment.getWindow().getDecorView(), R.id.module_list_item, "Every 250 Service Hours") != null);
        SignedInApp.tap(find(equipment.getWindow().getDecorView(), R.id.module_list_item, "Every 250 Service Hours"));
        MaintenanceSummaryActivity summary = SignedInApp.follow(equipment);
        pullToRefresh(summary);
        RecyclerView list = summary.findViewById(R.id.com_cat_equip_overview_alert_recycler_view);
        // Only rows that are laid out are searched, and the first one showing the interval is
        // tapped; if none matches, nothing is tapped and the follow below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedInApp.texts(list.getChildAt(i)).contains("Every 250 Service Hours")) {
                SignedInApp.tap(list.getChildAt(i));
                break;
            }
        }
        MaintenanceDetailActivity detail = SignedInApp.follow(summary);
        // Completing is only started once the checklist has loaded, which shows as its parts
        // count.
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(detail).contains("2 parts required"));
        SignedInApp.tap(detail.findViewById(R.id.complete_service));
        // Complete service opens a dialog, and the complete-task button of that dialog leads on to
        // the completion screen.
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.complte_task_btn));
        MaintenanceCompleteTasksActivity complete = SignedInApp.follow(detail);
        // The upper limit is waited for before typing, so that the hour meter of 1330 is entered
        // into a loaded form, within its maximum of 1580.
        SignedInApp.waitFor("the threshold", () -> SignedInApp.texts(complete).contains("Max: 1580"));
        ((EditText) complete.findViewById(R.id.complete_service_request_row3).findViewById(R.id.rowText)).setText("1330");
        // Emptying the record of started intents makes the screen followed after the submit the
        // one that the submit itself starts.
        while (Shadows.shadowOf(complete).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(complete.findViewById(R.id.submit_btn));

        // 75 hours after its due point: the schedule update opens.
        MaintenanceScheduleUpdateActivity schedule = SignedInApp.follow(complete);
        View next = schedule.findViewById(R.id.shift_next_st_bottom_row);
        SignedInApp.tap(next);
        // Robolectric only records started intents, so the picker is started by hand from the
        // recorded intent.
        Intent pick = SignedInApp.nextStarted(schedule);
        MaintenanceUpdateTaskActivity picker = SignedInApp.start(pick);
        List<String> bounds = SignedInApp.texts(picker);
        // The picker shows its range ends, 0 and 250, among its texts.
        assertTrue(bounds.toString(), bounds.containsAll(List.of("0", "250")));
        ((SeekBar) picker.findViewById(R.id.seek)).setProgress(80);
        SignedInApp.tap(picker.findViewById(R.id.save));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the schedule screen, which then
        // updates its row label.
        Shadows.shadowOf(schedule).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        assertEquals("+200 Hours", ((TextView) next.findViewById(R.id.restartsub)).getText().toString());

        SignedInApp.tap(schedule.findViewById(R.id.update_schedule));
        // The screen finishes once the update has been sent, and RESULT_OK tells the caller it was
        // saved.
        SignedInApp.waitFor("the rationalization", schedule::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(schedule).getResultCode());

        pullToRefresh(summary);
        List<String> texts = SignedInApp.texts(summary);
        // The interval title can appear more than once in the summary; the last one is taken, and
        // its due text is expected two entries after it. The service was moved 200 hours on, so it
        // reads Due in 200 hrs.
        int row = texts.lastIndexOf("Every 250 Service Hours");
        assertEquals(texts.toString(), "Due in 200 hrs", texts.get(row + 2));
    }

    @Test
    public void theCyclesListPicksTheEnrollmentInterval() {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("DEF456", "CAT")));
        EquipmentDetailActivity equipment = SignedInApp.follow(main);
        equipment.onRefresh();
        // The card text comes from the app's own string resource, so the test follows that string
        // rather than a fixed text.
        String offer = equipment.getTextManager().getStringById(R.string.telemetry_pm_msg);
        SignedInApp.waitFor("the maintenance card", () -> find(equipment.getWindow().getDecorView(), R.id.module_list_item, offer) != null);
        while (Shadows.shadowOf(equipment).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(find(equipment.getWindow().getDecorView(), R.id.module_list_item, offer));
        MaintenanceEnrollmentActivity enroll = SignedInApp.follow(equipment);
        // The enrollment form is ready once its interval options show the 500-hour interval.
        SignedInApp.waitFor("the intervals", () -> SignedInApp.texts(enroll).contains("Every 500 Service Hours"));

        SignedInApp.tap(enroll.findViewById(R.id.pm_next_service_row));
        Intent open = SignedInApp.nextStarted(enroll);
        MaintenanceCyclesActivity cycles = SignedInApp.start(open);
        RecyclerView list = cycles.findViewById(R.id.cycle_list_recycler_view);
        View longer = null;
        // There is no break, so the last row showing the 1000-hour interval is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedInApp.texts(list.getChildAt(i)).contains("Every 1000 Service Hours")) {
                longer = list.getChildAt(i);
            }
        }
        assertTrue(SignedInApp.texts(cycles).toString(), longer != null);
        SignedInApp.tap(longer);
        assertTrue(cycles.isFinishing());
        // The cycles screen's result is delivered to the enrollment screen by hand, the same way
        // as with the picker.
        Shadows.shadowOf(enroll).receiveResult(open, Shadows.shadowOf(cycles).getResultCode(), Shadows.shadowOf(cycles).getResultIntent());
        List<String> form = SignedInApp.texts(enroll);
        // After the pick, the form shows both the interval name and its hours.
        assertTrue(form.toString(), form.containsAll(List.of("Every 1000 Service Hours", "1000")));
    }

    @Test
    public void aScheduleThatCannotBeSavedIsReportedAndTheScreenLeftWithoutResult() {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        EquipmentDetailActivity equipment = SignedInApp.follow(main);
        equipment.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> find(equipment.getWindow().getDecorView(), R.id.module_list_item, "Every 250 Service Hours") != null);
        // The occurrence id comes from the first occurrence of the synced PM data, which the card
        // wait guarantees has loaded.
        String occurrence = equipment.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT"))
                .pmData.getAssetState().body.occurrence.get(0).occurrenceId;
        // The schedule update screen is opened directly with its intent, without completing a
        // service, and is given the interval title and the 1580 limit.
        MaintenanceScheduleUpdateActivity schedule = SignedInApp.start(MaintenanceScheduleUpdateActivity.createIntent(equipment, occurrence,
                "Every 250 Service Hours", 1580, ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));

        // The server can't be reached when the update is sent.
        app.server.stop();
        SignedInApp.tap(schedule.findViewById(R.id.update_schedule));
        // The latest dialog can be null, or not yet showing, until the failed request has been
        // handled; so both are checked before its texts are read.
        SignedInApp.waitFor("the failure", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedInApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Schedule not updated"));
        Dialog failed = ShadowDialog.getLatestDialog();
        assertTrue(SignedInApp.texts(failed.getWindow().getDecorView()).contains(
                "The new schedule could not be saved.\nTry again later, or ask your dealer for help."));
        // Confirming the failure closes the screen with RESULT_CANCELED, so the caller treats the
        // schedule as unchanged.
        SignedInApp.tap(failed.findViewById(R.id.dialog_ok_button));
        assertTrue(schedule.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(schedule).getResultCode());
    }
}
