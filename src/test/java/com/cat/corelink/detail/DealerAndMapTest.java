/*
 * Opens the detail screen of ABC123 as "regular1", with the maps package instrumented and replaced
 * by the stubs.map shadows. The first test taps the dealer card and expects the dealer screen to
 * show name, address, phone and email rows. The second opens the full-screen map, checks the
 * machine's rows and its one marker position, then checks that sharing starts a chooser whose
 * wrapped intent carries a maps link with the same coordinates, and that collapse finishes the
 * screen.
 */
package com.cat.corelink.detail;

import static com.cat.corelink.tools.SignedInApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cat.corelink.R;
import com.cat.corelink.activity.DealerDetailActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ExpandedMapViewActivity;
import com.cat.corelink.fragment.FragmentMap;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.gms.maps.model.LatLng;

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

/** The dealer of a machine and the machine on the full-screen map, both opened from the equipment detail. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.gms.maps", shadows = {ShadowSupportMapFragment.class,
        ShadowGoogleMap.class, ShadowMarker.class, ShadowBitmapDescriptorFactory.class, ShadowCameraUpdateFactory.class})
public class DealerAndMapTest {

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
    public void theDealerCardOpensTheDealersDetail() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        // The card is found by the dealer's name inside the dealer list.
        tap(DetailScreens.card(detail.findViewById(R.id.dealer_list), "Northfield Equipment"));
        DealerDetailActivity dealer = SignedInApp.start(DetailScreens.next(detail, DealerDetailActivity.class));
        // Waits for the email, the last expected row, before reading all the texts.
        SignedInApp.waitFor("the dealer", () -> SignedInApp.texts(dealer).contains("dana.reyes@northfield.example"));
        List<String> texts = SignedInApp.texts(dealer);
        // The machine's dealer from the backend: name and address, then phone and email rows.
        assertTrue(texts.toString(), texts.containsAll(List.of("Dealer information", "Northfield Equipment",
                "100 Harbor St\nPeoria, IL 61602", "+1 555 010 1100", "dana.reyes@northfield.example")));
    }

    @Test
    public void theExpandedMapSharesTheMachinesLocation() throws Exception {
        EquipmentDetailActivity detail = DetailScreens.openDetail(app, "ABC123");
        tap(detail.findViewById(R.id.expand_map));
        ExpandedMapViewActivity map = SignedInApp.start(DetailScreens.next(detail, ExpandedMapViewActivity.class));
        SignedInApp.waitFor("the machine", () -> SignedInApp.texts(map).contains("ABC123 320"));
        assertTrue(SignedInApp.texts(map).toString(), SignedInApp.texts(map).containsAll(List.of("EX-01", "ABC123 320")));
        // The machine's one marker, where it last reported.
        ShadowGoogleMap shown = ShadowSupportMapFragment.mapOf((FragmentMap) map.getSupportFragmentManager().findFragmentById(R.id.map));
        SignedInApp.waitFor("the marker", () -> shown.getMarkers().size() == 1);
        // LatLng equality compares the values, so the marker must sit exactly at these
        // coordinates.
        assertEquals(new LatLng(40.7021, -89.614), shown.getMarkers().get(0).getPosition());

        tap(map.findViewById(R.id.share));
        // Sharing starts a chooser; the actual share intent travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(map).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link's latitude and longitude match the marker's position above.
        assertEquals("https://maps.google.com/?q=40.7021,-89.614", share.getStringExtra(Intent.EXTRA_TEXT));

        tap(map.findViewById(R.id.collapse));
        // Collapse only has to finish the map screen.
        assertTrue(map.isFinishing());
    }
}
