package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.faultcodes.FaultCodesActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notificationfilters.NotificationFiltersActivity;
import com.cat.corelink.notifications.CatNotificationResult;
import com.cat.corelink.notifications.NotificationScreenType;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.NotificationsAdapter;
import o.AppUtils;
import o.LocationManager;

/** The notifications tab of the main screen and its filters. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTabTest {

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
    public void theWeeksNotificationsOpenTheirScreenAndAreFilteredByTypeAndDistance() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        // The phone stands 5 mi north of the Peoria yard (ABC123, DEF456, whose notifications the
        // week has); the fleet is synced after that.
        deliverLocation(40.7746, -89.614);
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The refresh drops the fleet's series until it ends with the new notifications.
        main.getUserPreferences().setNotifications(null);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(equipment.getFragmentEquipmentViewHolder().swipeRefreshLayout)).onRefresh();
        SignedInApp.waitFor("the fleet", () -> main.getUserPreferences().getNotifications() != null
                && equipment.getFragmentEquipmentViewHolder().adapter.getItemCount() == 3);

        // The user taps the fourth tab (Robolectric's tab host has no tab strip to tap, so the tap
        // is handed to the host directly, as the strip does).
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        CatCoreLinkActivity tab = main;
        SignedInApp.waitFor("the notifications", () -> SignedInApp.texts(tab).toString().contains("Week of"));
        // The week's list: its header, then one row a day from today back, each day's notification
        // where the fleet had one (the stand-in derives them from the fault codes).
        NotificationsAdapter list = (NotificationsAdapter) ((RecyclerView) tab.findViewById(R.id.notifs_list)).getAdapter();
        SignedInApp.waitFor("the rows", () -> list.getItemCount() == 8);
        DateTime today = DateTime.now(DateTimeZone.UTC);
        assertEquals("Week of " + AppUtils.getLocalizedMonthAndDate(today.minusDays(6).toString("MM/dd")) + " - "
                + AppUtils.getLocalizedMonthAndDate(today.toString("MM/dd")), list.items.get(0));
        int shown = 0;
        for (int day = 0; day < 7; day++) {
            ITimestampedResource row = (ITimestampedResource) list.items.get(day + 1);
            assertEquals(today.minusDays(day).getDayOfMonth(), new DateTime(row.getDate()).getDayOfMonth());
            shown += row instanceof CatNotificationResult ? 1 : 0;
        }
        assertTrue(shown > 0);

        // A fault notification of DEF456 (whose subscription has the fault codes card) opens its fault codes.
        RecyclerView rows = tab.findViewById(R.id.notifs_list);
        int fault = -1;
        for (int i = 0; i < list.items.size() && fault < 0; i++) {
            if (list.items.get(i) instanceof CatNotificationResult && "DEF456".equals(((CatNotificationResult) list.items.get(i)).serial_number)
                    && ((CatNotificationResult) list.items.get(i)).getScreenType() == NotificationScreenType.FAULTS) {
                fault = i;
            }
        }
        assertTrue("no fault notification of DEF456", fault > 0);
        // The user scrolls the list to it.
        rows.scrollToPosition(fault);
        SignedInApp.settle(300);
        tap(rows.findViewHolderForAdapterPosition(fault).itemView);
        EquipmentDetailActivity detail = SignedInApp.start(machineOpened(main));
        Intent toFaults = SignedInApp.nextStarted(detail);
        assertEquals(FaultCodesActivity.class.getName(), toFaults.getComponent().getClassName());
        assertTrue(toFaults.getExtras().toString(), toFaults.getExtras().toString().contains("DEF456"));

        // Low fuel: the list keeps the low-fuel notifications (ABC123's 18 %); a day without one shows its
        // date alone, and a tap on a notice opens its machine.
        NotificationFiltersActivity filters = openFilters(tab);
        TextView results = filters.findViewById(R.id.results_button);
        String all = results.getText().toString();
        assertTrue(clickRow(filters.getWindow().getDecorView(), "Low fuel"));
        showResults(main, filters);
        assertTrue(notices(list).size() > 0);
        for (int i = 1; i < list.items.size(); i++) {
            rows.scrollToPosition(i);
            SignedInApp.settle(300);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (!(list.items.get(i) instanceof CatNotificationResult)) {
                assertEquals(SignedInApp.texts(row).toString(), 2, SignedInApp.texts(row).size());
                assertFalse(row.isClickable());
                continue;
            }
            CatNotificationResult notice = (CatNotificationResult) list.items.get(i);
            assertEquals(NotificationScreenType.FUEL, notice.getScreenType());
            assertTrue(SignedInApp.texts(row).toString(), SignedInApp.texts(row).contains("Low fuel"));
            tap(row);
            Intent toMachine = machineOpened(main);
            assertEquals(notice.serial_number, toMachine.getStringExtra("serial"));
            assertFalse(SignedInApp.start(toMachine).isFinishing());
        }

        // Near me: within 8 mi every notification stays, within 3 mi none.
        NotificationFiltersActivity nearMe = openFilters(tab);
        assertTrue(clickRow(nearMe.getWindow().getDecorView(), "Low fuel"));
        TextView count = nearMe.findViewById(R.id.results_button);
        SignedInApp.waitFor("all again", () -> count.getText().toString().equals(all));
        assertTrue(clickRow(nearMe.getWindow().getDecorView(), "Near me"));
        SignedInApp.waitFor("the distance", () -> SignedInApp.texts(nearMe).containsAll(List.of("20", "mi")));
        SeekBar distance = nearMe.findViewById(R.id.distance_seek_bar);
        assertEquals(20, distance.getMax());
        distance.setProgress(8);
        SignedInApp.waitFor("8 mi", () -> SignedInApp.texts(nearMe).contains("8") && count.getText().toString().equals(all));
        distance.setProgress(3);
        SignedInApp.waitFor("3 mi", () -> SignedInApp.texts(nearMe).contains("3") && count.getText().toString().equals("Show 0 results"));
        tap(nearMe.getPresenter().header().leftButton());
        SignedInApp.waitFor("the filter list", () -> SignedInApp.texts(nearMe).contains("3 Mi"));
        showResults(main, nearMe);
        assertEquals(0, notices(list).size());
    }

    private static NotificationFiltersActivity openFilters(CatCoreLinkActivity tab) {
        tap(tab.findViewById(R.id.notification_filters_container));
        return SignedInApp.follow(tab);
    }

    /** The user taps the results button; the main screen comes back to the front with the filtered list. */
    private static void showResults(CatCoreLinkActivity main, NotificationFiltersActivity filters) {
        tap(filters.findViewById(R.id.results_button));
        assertTrue(filters.isFinishing());
        for (ActivityController<? extends Activity> controller : SignedInApp.started) {
            if (controller.get() == main) {
                controller.pause().resume();
            }
        }
        SignedInApp.settle(300);
    }

    /** The machine's screen the main screen opens for a tapped notification. */
    private static Intent machineOpened(CatCoreLinkActivity main) {
        Intent next = SignedInApp.nextStarted(main);
        while (!EquipmentDetailActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = SignedInApp.nextStarted(main);
        }
        return next;
    }

    /** The notifications the tab's week shows. */
    private static List<CatNotificationResult> notices(NotificationsAdapter list) {
        List<CatNotificationResult> notices = new ArrayList<>();
        for (Object item : list.items) {
            if (item instanceof CatNotificationResult) {
                notices.add((CatNotificationResult) item);
            }
        }
        return notices;
    }

    /** Taps the row that shows this text. */
    private static boolean clickRow(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            tap(row);
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hands the app's location manager a fix, as the fused location provider does. */
    private static void deliverLocation(double latitude, double longitude) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = LocationManager.getInstance(RuntimeEnvironment.getApplication());
        Field callback = LocationManager.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(manager)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }
}
