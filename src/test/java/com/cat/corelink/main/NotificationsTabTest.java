package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notificationfilters.NotificationFiltersActivity;
import com.cat.corelink.notifications.CatNotificationResult;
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

import java.lang.reflect.Field;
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
    public void theTabListsTheWeeksNotificationsAndFiltersThemByDistance() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        // The phone stands at the dealer in Peoria; the fleet is synced after that.
        deliverLocation(40.6936, -89.589);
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

        // The notification filters: Near me, with the distance the user picks.
        tab.findViewById(R.id.notification_filters_container).performClick();
        NotificationFiltersActivity filters = SignedInApp.follow(tab);
        assertTrue(clickRow(filters.getWindow().getDecorView(), "Near me"));
        SignedInApp.waitFor("the distance", () -> SignedInApp.texts(filters).containsAll(List.of("20", "mi")));
        SeekBar distance = filters.findViewById(R.id.distance_seek_bar);
        assertEquals(20, distance.getMax());
        distance.setProgress(5);
        SignedInApp.waitFor("the new distance", () -> SignedInApp.texts(filters).contains("5"));
        filters.onBackPressed();
        SignedInApp.waitFor("the filter list", () -> SignedInApp.texts(filters).contains("5 Mi"));
    }

    /** Taps the row that shows this text. */
    private static boolean clickRow(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            View row = view;
            while (!row.isClickable() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            return row.performClick();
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
