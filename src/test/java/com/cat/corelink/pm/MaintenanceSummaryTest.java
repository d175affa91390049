package com.cat.corelink.pm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.pm.MaintenanceCompleteTasksActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.model.module.IModule;
import com.cat.corelink.tools.SignedInApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import common.ModuleUtils;

/**
 * Planned maintenance of the enrolled excavator ABC123 (1330 hours, enrolled at 1000 on 250/500/1000
 * hour intervals): the summary opened by the intent of the equipment detail's maintenance card,
 * the occurrence detail and its actions, and completing the due service.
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

    /** The summary as the maintenance card starts it; the user pulls it down to sync the PM data. */
    private MaintenanceSummaryActivity openSummary() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        Intent card = new Intent(main, MaintenanceSummaryActivity.class)
                .putExtra("type", IModule.ModuleType.MAINTENANCE.ordinal())
                .putExtra("uniqueAssetKey", ModuleUtils.generateUniqueAssetKey("ABC123", "CAT"));
        MaintenanceSummaryActivity summary = SignedInApp.start(card);
        pullToRefresh(summary);
        return summary;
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
    }

    @Test
    public void completingTheDueServiceBringsTheNextOne() throws Exception {
        MaintenanceSummaryActivity summary = openSummary();
        row(summary, "Every 250 Service Hours").performClick();
        MaintenanceDetailActivity detail = SignedInApp.follow(summary);
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(detail).contains("2 parts required"));

        detail.findViewById(R.id.complete_service).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(R.id.complte_task_btn).performClick();
        MaintenanceCompleteTasksActivity complete = SignedInApp.follow(detail);
        SignedInApp.waitFor("the threshold", () -> SignedInApp.texts(complete).contains("Max: 1580"));

        // An hour meter above the threshold is refused; the current reading is accepted.
        EditText hours = complete.findViewById(R.id.complete_service_request_row3).findViewById(R.id.rowText);
        hours.setText("1600");
        assertFalse(complete.findViewById(R.id.submit_btn).isEnabled());
        hours.setText("1330");
        assertTrue(complete.findViewById(R.id.submit_btn).isEnabled());
        complete.findViewById(R.id.submit_btn).performClick();
        SignedInApp.waitFor("the update", complete::isFinishing);

        pullToRefresh(summary);
        List<String> texts = SignedInApp.texts(summary);
        assertFalse(texts.toString(), texts.contains("Due now"));
        // Serviced at 1330: the next 250-hour service is due at 1580.
        int next = texts.indexOf("Every 250 Service Hours");
        assertTrue(texts.toString(), next > texts.indexOf("Upcoming") && texts.get(next + 2).equals("Due in 250 hrs"));
    }
}
