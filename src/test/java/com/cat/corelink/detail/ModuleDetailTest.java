package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ModuleDetailActivity;
import com.cat.corelink.activity.ServiceRequestDetailActivity;
import com.cat.corelink.activity.faultcodes.FaultCodesActivity;
import com.cat.corelink.activity.pm.MaintenanceDetailActivity;
import com.cat.corelink.activity.subscription.upgrade.ChooseSubOptionsActivity;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.maintenancesummary.MaintenanceSummaryActivity;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.pccweb.PCCWebViewActivity;
import com.cat.corelink.tools.SignedInApp;
import com.cat.corelink.views.TelematicsUtilizationBarGraphView;
import com.github.mikephil.charting.data.BarEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The module cards of the equipment detail open their detail screens: the utilization week, the fuel (or the upgrade
 * where the subscription lacks fuel data), the fault codes by level and a planned service with its checklist and parts.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleDetailTest {

    private static final String UPGRADE = "Upgrade your subscription to see this data.";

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
    public void theUtilizationCardOpensTheWeekOfDailyHoursFromTheReadings() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "DEF456");
        ModuleDetailActivity module = DetailScreens.openRow(detail, detail.findViewById(R.id.filterList), "Low utilization", ModuleDetailActivity.class);
        SignedInApp.settle(1000);
        assertTrue(SignedInApp.texts(module).toString(), SignedInApp.texts(module).containsAll(List.of("Utilization", "WL-02 950M")));

        // The 950M's hour meter reports 0.2 to 0.3 hours a day, 0.0 to 0.1 of them idle: one bar a day of the week,
        // idle hours below the working hours (today's bar is empty until today's reading comes in).
        TelematicsUtilizationBarGraphView chart = module.findViewById(R.id.chart);
        List<BarEntry> bars = chart.getData().getDataSet().getEntries();
        assertEquals(7, bars.size());
        assertEquals(7, chart.getData().getXValCount());
        int empty = 0;
        for (BarEntry bar : bars) {
            float idle = bar.getVals()[0];
            float total = idle + bar.getVals()[1];
            assertTrue(bar + ": idle " + idle, Math.abs(idle) < 0.01 || Math.abs(idle - 0.1f) < 0.01);
            assertTrue(bar + ": total " + total, total < 0.01 || Math.abs(total - 0.2f) < 0.01 || Math.abs(total - 0.3f) < 0.01);
            empty += total < 0.01 ? 1 : 0;
        }
        assertTrue(empty <= 1);

        // Under the graph, the days: the week's header, then a day's total hours and its idle share.
        RecyclerView days = module.findViewById(R.id.module_detail_list_view);
        assertEquals(8, days.getAdapter().getItemCount());
        assertTrue(SignedInApp.texts(days.getChildAt(0)).toString(), SignedInApp.texts(days.getChildAt(0)).get(0).startsWith("Week of"));
        boolean shown = false;
        for (int i = 1; i < days.getChildCount(); i++) {
            List<String> day = SignedInApp.texts(days.getChildAt(i));
            assertTrue(day.toString(), day.containsAll(List.of("Total hrs", "Idle time")));
            shown |= List.of("0.2", "0.3").contains(day.get(2)) && day.get(4).matches("\\d+%");
        }
        assertTrue(SignedInApp.texts(days).toString(), shown);
    }

    @Test
    public void theFuelCardShowsASubscribedMachinesLevelAndOffersTheUpgradeToOthers() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        // Essentials: the week's fuel consumed and the level left, and no offer; a tap opens the fuel detail.
        EquipmentDetailActivity detail = DetailScreens.openFromFleet(main, "DEF456");
        View fuel = DetailScreens.card(detail.findViewById(R.id.filterList), "Fuel left");
        List<String> texts = SignedInApp.texts(fuel);
        assertTrue(texts.toString(), texts.containsAll(List.of("Fuel consumed", "62%", "Fuel left")) && !texts.contains(UPGRADE));
        tap(fuel);
        assertEquals(ModuleType.FUEL.ordinal(), DetailScreens.next(detail, ModuleDetailActivity.class).getIntExtra("type", -1));

        // Basic: the level with the offer, whose tap opens the upgrade.
        EquipmentDetailActivity basic = DetailScreens.openFromFleet(main, "ABC123");
        View offer = DetailScreens.card(basic.findViewById(R.id.filterList), "Fuel left");
        assertTrue(SignedInApp.texts(offer).toString(), SignedInApp.texts(offer).containsAll(List.of("18%", UPGRADE)));
        tap(offer.findViewById(R.id.upgrade_unlock));
        DetailScreens.next(basic, ChooseSubOptionsActivity.class);
    }

    @Test
    public void theFaultsCardOpensTheFaultCodesByLevel() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "DEF456");
        FaultCodesActivity high = DetailScreens.openRow(detail, detail.findViewById(R.id.filterList), "issues detected", FaultCodesActivity.class);
        SignedInApp.settle(500);
        // The card opens the high level: the 950M has no high fault this week.
        assertTrue(SignedInApp.texts(high).toString(),
                SignedInApp.texts(high).containsAll(List.of("Fault codes", "0 high issues detected", "No data found", "See all fault levels")));

        tap(high.findViewById(R.id.see_faults_button));
        FaultCodesActivity levels = SignedInApp.start(DetailScreens.next(high, FaultCodesActivity.class));
        SignedInApp.settle(500);
        // The overview counts the faults of each level: one low.
        assertEquals(List.of("Low", "1 issue detected"), SignedInApp.texts(levels.findViewById(R.id.low_faults_layout)));
        assertEquals(List.of("Medium", "0 issues detected"), SignedInApp.texts(levels.findViewById(R.id.medium_faults_layout)));
        assertEquals(List.of("High", "0 issues detected"), SignedInApp.texts(levels.findViewById(R.id.high_faults_layout)));

        tap(levels.findViewById(R.id.low_faults_layout));
        FaultCodesActivity low = SignedInApp.start(DetailScreens.next(levels, FaultCodesActivity.class));
        SignedInApp.settle(500);
        List<String> texts = SignedInApp.texts(low);
        assertTrue(texts.toString(), texts.contains("1 low issue detected"));
        ViewGroup list = low.findViewById(R.id.details_recycler_view);
        View fault = DetailScreens.card(list, "Transmission Oil Temperature Sensor: Erratic");
        assertTrue(texts.toString(), fault != null && SignedInApp.texts(fault).contains("Low"));

        // Order parts goes to the parts store's serial number page for this machine; a service request names the level.
        tap(low.findViewById(R.id.order_parts_button));
        Intent parts = DetailScreens.next(low, PCCWebViewActivity.class);
        assertEquals("DEF456", parts.getStringExtra("serial_number"));
        // The user comes back from the store's page (the buttons take taps again once the screen resumes).
        SignedInApp.started.stream().filter(screen -> screen.get() == low).findFirst().get().pause().stop().restart().resume();
        tap(low.findViewById(R.id.service_request_button));
        Intent request = DetailScreens.next(low, ServiceRequestDetailActivity.class);
        assertEquals(FaultCodeLevel.LOW, request.getSerializableExtra("faultCodeLevel"));
        assertEquals(CatSubmitServiceRequestTask.SRType.FaultCode.ordinal(), request.getIntExtra("typeId", -1));
    }

    @Test
    public void aLevelWhoseFaultsCannotBeFetchedIsNotShownAsALevelWithoutFaults() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "DEF456");
        FaultCodesActivity high = DetailScreens.openRow(detail, detail.findViewById(R.id.filterList), "issues detected", FaultCodesActivity.class);
        SignedInApp.settle(500);
        tap(high.findViewById(R.id.see_faults_button));
        FaultCodesActivity levels = SignedInApp.start(DetailScreens.next(high, FaultCodesActivity.class));
        SignedInApp.settle(500);
        assertEquals(List.of("Low", "1 issue detected"), SignedInApp.texts(levels.findViewById(R.id.low_faults_layout)));

        // The server can't be reached when the user opens the low level: its one fault can't be fetched.
        app.server.stop();
        tap(levels.findViewById(R.id.low_faults_layout));
        FaultCodesActivity low = SignedInApp.start(DetailScreens.next(levels, FaultCodesActivity.class));
        // The screen says so and closes, back to the overview, instead of showing the level without issues.
        SignedInApp.waitFor("the low level to close", low::isFinishing);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMaintenanceCardOpensAServiceWithItsChecklistAndParts() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        // The user pulls the detail down, which syncs the machine's planned maintenance.
        SwipeRefreshLayout refresh = detail.findViewById(R.id.swipe_refresh_layout);
        refresh.setRefreshing(true);
        DetailScreens.refreshListener(refresh).onRefresh();
        MaintenanceSummaryActivity summary = DetailScreens.openRow(detail, detail.findViewById(R.id.filterList), "Every 250 Service Hours",
                MaintenanceSummaryActivity.class);
        MaintenanceDetailActivity service = DetailScreens.openRow(summary, summary.findViewById(R.id.com_cat_equip_overview_alert_recycler_view),
                "Every 250 Service Hours", MaintenanceDetailActivity.class);
        SignedInApp.waitFor("the checklist", () -> SignedInApp.texts(service).contains("2 parts required"));

        // The checklist tab is open; the parts tab lists the parts of the service's checklists.
        View checklists = service.findViewById(R.id.checklists_layout);
        View parts = service.findViewById(R.id.parts_recycler_view);
        assertTrue(checklists.isShown() && !parts.isShown());
        tap(service.findViewById(R.id.parts_button));
        assertTrue(parts.isShown() && !checklists.isShown());
        assertEquals(List.of("Fuel Filter", "1", "1R-0750", "Oil Sample Kit", "1", "PM-SOS-01"), SignedInApp.texts(parts));
        tap(service.findViewById(R.id.checklists_button));
        assertTrue(checklists.isShown() && !parts.isShown());
    }
}
