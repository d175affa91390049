package com.cat.corelink.main;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.filters.FilterOptionsActivity;
import com.cat.corelink.filters.FiltersActivity;
import com.cat.corelink.filters.nearme.FilterNearMeActivity;
import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

import o.FeatureOptions;
import o.LocationManager;

/** The fleet list and its filters, from the main screen after sign-in. */
@RunWith(RobolectricTestRunner.class)
public class FleetFiltersTest {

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
    public void nearMeKeepsTheMachinesWithinTheChosenDistance() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        FragmentEquipment equipment = refreshedFleet(main);
        // regular1 shows the asset id first (asset_id_primary): the fleet is ordered by it, and the
        // first row names the dozer by its id, with its serial number and model below.
        List<String> fleet = SignedInApp.texts(main);
        assertTrue(fleet.toString(), fleet.contains("DZ-03") && fleet.contains("GHI789 D6"));

        FiltersActivity filters = openFilter(main, equipment, FeatureOptions.OptionMode.Near_Me);
        // The app asks for a fresh fix: the phone stands at the dealer in Peoria, two machines
        // are ~2 km away, the dozer ~27 km.
        deliverLocation(40.6936, -89.589);

        FilterNearMeActivity nearMe = SignedInApp.follow(filters);
        TextView results = nearMe.findViewById(R.id.restart_button);
        SignedInApp.waitFor("the count", () -> "Show 3 results".equals(results.getText().toString()));
        assertEquals(List.of("Near me", "20", "mi", "Show 3 results"), SignedInApp.texts(nearMe));
        SeekBar distance = nearMe.findViewById(R.id.distance_seek_bar);
        assertEquals(20, distance.getMax());
        assertEquals(20, distance.getProgress());

        // The user drags the bar to 5 miles: only the two machines of the yard are left.
        distance.setProgress(5);
        SignedInApp.waitFor("the new count", () -> "Show 2 results".equals(results.getText().toString()));
        assertEquals("5", ((TextView) nearMe.findViewById(R.id.distance_text)).getText().toString());
        tap(results);
        assertTrue(nearMe.isFinishing());

        // Back on the main screen, the list shows what passes the filter.
        returnTo(main);
        SignedInApp.waitFor("the filtered list", () -> equipment.getFragmentEquipmentViewHolder().adapter.getItemCount() == 2);
    }

    @Test
    public void theEquipmentFilterListsTheFleetsFamilies() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        FragmentEquipment equipment = refreshedFleet(main);
        FiltersActivity filters = openFilter(main, equipment, FeatureOptions.OptionMode.Equipment);
        FilterOptionsActivity options = SignedInApp.follow(filters);
        // All machines, then the families of the fleet's machines.
        assertEquals(List.of("Equipment", "All"), SignedInApp.texts(options).subList(0, 2));
        assertTrue(SignedInApp.texts(options).containsAll(List.of("Dozers", "Excavators", "Wheel Loaders", "Show 3 results")));
        RecyclerView families = options.findViewById(R.id.filterList);
        tap(families.getChildAt(1));
        TextView results = options.findViewById(R.id.updateFilterButton);
        SignedInApp.waitFor("one result", () -> options.getTextManager().getStringById(R.string.filter_result_btn).equals(results.getText().toString()));
        tap(results);
        assertTrue(options.isFinishing());
        returnTo(main);
        SignedInApp.waitFor("the excavator alone", () -> equipment.getFragmentEquipmentViewHolder().adapter.getItemCount() == 1);
    }

    @Test
    public void theFuelFilterKeepsEachMachineInTheBandOfItsReading() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        FragmentEquipment equipment = refreshedFleet(main);
        FiltersActivity filters = openFilter(main, equipment, FeatureOptions.OptionMode.Fuel);
        FilterOptionsActivity options = SignedInApp.follow(filters);
        assertEquals(List.of("Fuel Level", "High", "> 80%", "Medium", "20% - 80%", "Low", "< 20%", "Show 3 results"), SignedInApp.texts(options));
        // Low takes ABC123 (18 %) alone: the dozer, which reports no fuel, is in no band.
        RecyclerView bands = options.findViewById(R.id.filterList);
        tap(bands.getChildAt(2));
        TextView results = options.findViewById(R.id.updateFilterButton);
        SignedInApp.waitFor("one result", () -> "Show results".equals(results.getText().toString()));
        // Medium adds DEF456 (62 %).
        tap(bands.getChildAt(1));
        SignedInApp.waitFor("two results", () -> "Show 2 results".equals(results.getText().toString()));
    }

    /** The user taps the fleet's filter button, then the row of one filter on the filters screen. */
    private static FiltersActivity openFilter(CatCoreLinkActivity main, FragmentEquipment equipment, FeatureOptions.OptionMode mode) {
        tap(equipment.getFragmentEquipmentViewHolder().filterButton);
        FiltersActivity filters = SignedInApp.follow(main);
        RecyclerView list = filters.findViewById(R.id.filterList);
        SignedInApp.waitFor("the filter rows", () -> list.findViewHolderForAdapterPosition(mode.ordinal()) != null);
        tap(list.findViewHolderForAdapterPosition(mode.ordinal()).itemView);
        return filters;
    }

    private static FragmentEquipment refreshedFleet(CatCoreLinkActivity main) throws Exception {
        FragmentEquipment equipment = (FragmentEquipment) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        SignedInApp.refreshFleet(main, 3);
        SignedInApp.settle(500);
        return equipment;
    }

    /** The screen comes to the front again (paused while the filter screens were up, then resumed). */
    private static void returnTo(Activity activity) throws Exception {
        Method pause = Activity.class.getDeclaredMethod("performPause");
        pause.setAccessible(true);
        pause.invoke(activity);
        Method resume = Activity.class.getDeclaredMethod("performResume", boolean.class, String.class);
        resume.setAccessible(true);
        resume.invoke(activity, false, "test");
        SignedInApp.settle(300);
    }

    /** Hands the app's location manager a fix, as the fused location provider does. */
    private static void deliverLocation(double latitude, double longitude) throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        LocationManager manager = LocationManager.getInstance(RuntimeEnvironment.getApplication());
        Field callback = LocationManager.class.getDeclaredField("locationCallback");
        callback.setAccessible(true);
        ((LocationCallback) callback.get(manager)).onLocationResult(LocationResult.create(Collections.singletonList(fix)));
    }
}
