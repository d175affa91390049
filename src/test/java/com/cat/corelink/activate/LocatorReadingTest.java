package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubs.ble.BleDeviceStandIn;

/**
 * An installed PL161 locator heard by the phone (PL161-0003 of the seed, on the owner's work tool
 * WT-9001): with PL161 scanning on, pulling the fleet down scans, and the locator's reading goes to
 * the server for its work tool.
 */
@RunWith(RobolectricTestRunner.class)
public class LocatorReadingTest {

    private SignedInApp app;
    private BleDeviceStandIn locator;

    @After
    public void stop() {
        if (locator != null) {
            locator.leaveRange();
        }
        app.stop();
    }

    @Test
    public void theHeardLocatorsHourMeterReachesItsWorkTool() throws Exception {
        app = new SignedInApp("regular2");
        CatCoreLinkActivity main = app.signIn();
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
        // The user switches PL161 scanning on in the preferences and leaves them.
        NavigationView drawer = main.findViewById(R.id.settings_drawer_view);
        while (org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        drawer.getMenu().performIdentifierAction(R.id.drawer_items_preferences, 0);
        PreferencesActivity preferences = SignedInApp.follow(main);
        SignedInApp.tap(preferences.findViewById(R.id.preferences_scan_toggle));
        SignedInApp.started.get(SignedInApp.started.size() - 1).pause().stop();

        // 9000 s on the locator's hour meter: 2.5 hours.
        locator = BleDeviceStandIn.workTool("AA:BB:CC:00:01:03", "PL161AA:BB:CC:00:01:03", 12.6, 9000);
        locator.comeIntoRange(main);
        SignedInApp.refreshFleet(main, 2);
        Map<String, JsonObject> equipment = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "equipment");
        JsonArray readings = equipment.get("WT-9001|CAT").getAsJsonArray("readings");
        SignedInApp.waitFor("the work tool's reading", () -> readings.size() > 0);
        assertEquals(2.5, readings.get(readings.size() - 1).getAsJsonObject().get("hours").getAsDouble(), 0.001);
    }
}
