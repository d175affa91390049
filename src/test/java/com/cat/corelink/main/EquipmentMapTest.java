package com.cat.corelink.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.fragment.equipmentmap.FragmentTelematicsEquipmentMap;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.map.ShadowBitmapDescriptorFactory;
import stubs.map.ShadowCameraUpdateFactory;
import stubs.map.ShadowGoogleMap;
import stubs.map.ShadowMarker;
import stubs.map.ShadowSupportMapFragment;

/** The fleet on the map: clustered markers, a marker's info window, and the machine it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.maps", shadows = {ShadowSupportMapFragment.class,
        ShadowGoogleMap.class, ShadowMarker.class, ShadowBitmapDescriptorFactory.class, ShadowCameraUpdateFactory.class})
public class EquipmentMapTest {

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
    public void theMapClustersTheFleetAndAMarkersWindowOpensTheMachine() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.refreshFleet(main, 3);

        SignedInApp.tap(main.getPresenter().header().rightButton2());
        SignedInApp.settle(500);
        FragmentMap fragmentMap = mapShownBy(main);
        ShadowGoogleMap map = ShadowSupportMapFragment.mapOf(fragmentMap);
        // At the list map's zoom the two machines of the yard make one cluster; the dozer at the pit
        // has its own marker, titled with its asset id.
        SignedInApp.waitFor("the markers", () -> map.getMarkers().size() == 2);
        assertEquals(8f, map.getCameraPosition().zoom, 0f);
        Marker yard = map.getMarkers().get(0).getTitle() == null ? map.getMarkers().get(0) : map.getMarkers().get(1);
        assertTrue(SignedInApp.texts(fragmentMap.requireView()).contains("DZ-03"));

        // A tap on the cluster zooms in on its machines, which then get a marker each.
        map.tap(yard);
        SignedInApp.waitFor("the yard's machines", () -> SignedInApp.texts(fragmentMap.requireView()).containsAll(List.of("EX-01", "WL-02")));
        assertTrue(map.getCameraPosition().zoom > 15);

        // A tap on a machine opens its info window; a tap on the window opens the machine.
        assertEquals("ABC123", serialOpenedFromWindow(main, fragmentMap, "EX-01"));
    }

    @Test
    public void aMapRestoredAfterTheScreenIsRecreatedStillOpensTheMachineOfAWindow() throws Exception {
        CatCoreLinkActivity main = app.signIn();
        SignedInApp.refreshFleet(main, 3);
        SignedInApp.tap(main.getPresenter().header().rightButton2());
        SignedInApp.settle(500);

        // The phone is turned: the main screen is made again from its saved state, the map's screen and its map with it.
        main = (CatCoreLinkActivity) SignedInApp.started.stream().filter(screen -> screen.get() == app.main).findFirst().get()
                .recreate().get();
        SignedInApp.settle(1000);
        FragmentMap fragmentMap = mapShownBy(main);
        SignedInApp.waitFor("the dozer's marker", () -> SignedInApp.texts(fragmentMap.requireView()).contains("DZ-03"));

        // The dozer at the pit has its own marker: a tap opens its window, a tap on the window opens the machine.
        assertEquals("GHI789", serialOpenedFromWindow(main, fragmentMap, "DZ-03"));
    }

    /** The map of the equipment map screen that the main screen shows. */
    private static FragmentMap mapShownBy(CatCoreLinkActivity main) {
        FragmentTelematicsEquipmentMap shown = (FragmentTelematicsEquipmentMap) main.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        return (FragmentMap) shown.getChildFragmentManager().findFragmentById(R.id.map_container);
    }

    /** Taps the machine's marker, then its info window, and returns the serial of the machine's screen that opens. */
    private static String serialOpenedFromWindow(CatCoreLinkActivity main, FragmentMap fragmentMap, String machine) {
        ShadowGoogleMap map = ShadowSupportMapFragment.mapOf(fragmentMap);
        assertTrue(tap(fragmentMap.requireView(), machine));
        SignedInApp.waitFor("the info window", () -> map.getInfoWindowMarker() != null);
        assertTrue(map.getInfoWindowMarker().getTag() != null);
        Marker open = map.getInfoWindowMarker();
        assertTrue(tap(fragmentMap.requireView(), open.getTitle() + "\n" + open.getSnippet()));
        Intent detail = SignedInApp.nextStarted(main);
        while (detail != null && !EquipmentDetailActivity.class.getName().equals(detail.getComponent().getClassName())) {
            detail = SignedInApp.nextStarted(main);
        }
        return detail.getStringExtra("serial");
    }

    /** Taps the text of the map view that reads this. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            SignedInApp.tap(view);
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
