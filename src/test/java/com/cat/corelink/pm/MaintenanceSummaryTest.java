package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.WebViewActivity;
import com.cat.corelink.activity.pm.MaintenanceCompleteTasksActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import common.ModuleUtils;

/**
 * Planned maintenance of the enrolled excavator ABC123 (1330 hours, enrolled at 1000 on 250/500/1000
 * hour intervals): the summary opened from the equipment detail's maintenance card, the occurrence
 * detail and its actions, and completing the due service.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceSummaryTest {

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
     * From the fleet to the detail of ABC123; the user pulls the detail down (which syncs the PM
     * data) and taps its maintenance card.
     */
    private MaintenanceSummaryActivity openSummary() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        EquipmentDetailActivity.start(main, main.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey("ABC123", "CAT")));
        EquipmentDetailActivity detail = SignedInApp.follow(main);
        detail.onRefresh();
        SignedInApp.waitFor("the maintenance card", () -> card(detail.getWindow().getDecorView()) != null);
        SignedInApp.tap(card(detail.getWindow().getDecorView()));
        MaintenanceSummaryActivity summary = SignedInApp.follow(detail);
        pullToRefresh(summary);
        return summary;
    }

    /** The maintenance card once it shows the due service. */
    private static View card(View view) {
        if (view.getId() == R.id.module_list_item && SignedInApp.texts(view).contains("Every 250 Service Hours")) {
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

    private static void pullToRefresh(MaintenanceSummaryActivity summary) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(summary.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        SignedInApp.waitFor("the PM sync", () -> !((SwipeRefreshLayout) summary.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        SignedInApp.settle(500);
    }

    /** The row of the occurrence list that shows this text. */
    private static View row(MaintenanceSummaryActivity summary, String text) {
        RecyclerView list = summary.findViewById(R.id.com_cat_equip_overview_alert_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedInApp.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + SignedInApp.texts(list));
    }

    @Test
    public void theSummaryListsDueAndUpcomingServicesFromTheHourMeter() throws Exception {
        MaintenanceSummaryActivity summary = openSummary();
        List<String> texts = SignedInApp.texts(summary);
        // 1330 hours: the 250-hour service (last done at 1005) was due at 1255, the 500-hour one comes at 1505.
        int due = texts.indexOf("Due now");
        int upcoming = texts.indexOf("Upcoming");
        assertTrue(texts.toString(), due >= 0 && upcoming > due);
        assertEquals(texts.toString(), "Every 250 Service Hours", texts.get(due + 1));
        assertTrue(texts.toString(), texts.contains("75 hrs overdue"));
        assertEquals(texts.toString(), "Every 500 Service Hours", texts.get(upcoming + 1));

        // Order parts opens the parts store's serial number page (the dealer is no Zeppelin dealer).
        while (Shadows.shadowOf(summary).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tap(summary.findViewById(R.id.com_cat_equip_overview_order));
        Intent store = Shadows.shadowOf(summary).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), store.getComponent().getClassName());
        assertEquals(System.getProperty("corelink.server") + "/webapp/wcs/stores/servlet/deepLinkSnum", store.getStringExtra("url"));
    }

    @Test
    public void completingTheDueServiceBringsTheNextOne() throws Exception {
        MaintenanceSummaryActivity summary = openSummary();
        SignedInApp.tap(row(summary, "Every 250 Service Hours"));
        MaintenanceDetailActivity detail = SignedInApp.follow(summary);
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(detail).contains("2 parts required"));

        SignedInApp.tap(detail.findViewById(R.id.complete_service));
        Dialog actions = ShadowDialog.getLatestDialog();
        SignedInApp.tap(actions.findViewById(R.id.complte_task_btn));
        MaintenanceCompleteTasksActivity complete = SignedInApp.follow(detail);
        SignedInApp.waitFor("the threshold", () -> SignedInApp.texts(complete).contains("Max: 1580"));

        // An hour meter above the threshold is refused; one above the current reading (1330) goes out as typed.
        EditText hours = complete.findViewById(R.id.complete_service_request_row3).findViewById(R.id.rowText);
        hours.setText("1600");
        assertFalse(complete.findViewById(R.id.submit_btn).isEnabled());
        hours.setText("1400");
        SignedInApp.tap(complete.findViewById(R.id.submit_btn));
        SignedInApp.waitFor("the update", complete::isFinishing);
        Map<String, JsonObject> equipment = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "equipment");
        JsonArray history = equipment.get("ABC123|CAT").getAsJsonObject("pm").getAsJsonArray("history");
        assertEquals(1400, history.get(history.size() - 1).getAsJsonObject().get("smu").getAsDouble(), 0);

        pullToRefresh(summary);
        List<String> texts = SignedInApp.texts(summary);
        assertFalse(texts.toString(), texts.contains("Due now"));
        // Serviced at 1400, which is now the hour meter: the next 250-hour service is due at 1650.
        int next = texts.lastIndexOf("Every 250 Service Hours");
        assertTrue(texts.toString(), next > texts.indexOf("Upcoming") && texts.get(next + 2).equals("Due in 250 hrs"));
    }
}
