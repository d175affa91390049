package com.cat.corelink.activate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.cat.corelink.R;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.activity.activate.PLCameraXPreviewActivity;
import com.cat.corelink.activity.activate.pl161.Activate161DeviceInfoActivity;
import com.cat.corelink.activity.preferences.PreferencesActivity;
import com.cat.corelink.tools.SignedInApp;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import stubs.ble.BleDeviceStandIn;
import stubs.camerax.DeviceLabel;
import stubs.camerax.ShadowProcessCameraProvider;
import stubs.mlkit.ShadowBarcodeScanning;

/**
 * PL161 locator from the Devices tab: the locator's label is scanned (or its serial and MAC typed), the
 * server checks serial and MAC, the phone hears the locator over Bluetooth, and the work tool it goes on
 * is entered and activated for the chosen dealer and customer. An installed locator the phone hears
 * reports its reading for its work tool.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowProcessCameraProvider.class, ShadowBarcodeScanning.class})
public class LocatorActivationTest {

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
    public void theLocatorIsScannedHeardAndActivatedOnAWorkTool() {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity steps = open(main);
        SignedInApp.tap(steps.findViewById(R.id.scan));
        Activate161DeviceInfoActivity info = Screens.forResult(steps);

        SignedInApp.tap(info.findViewById(R.id.scan));
        PLCameraXPreviewActivity camera = Screens.forResult(info);
        ShadowProcessCameraProvider.lookAt(DeviceLabel.pl161("PL161-0001", "AA:BB:CC:00:01:01"));
        SignedInApp.waitFor("the scanned label", camera::isFinishing);
        ShadowProcessCameraProvider.lookAt(null);
        Screens.returnTo(info, camera);
        String scanned = SignedInApp.texts(info).toString();
        assertTrue(scanned, scanned.contains("PL161-0001") && scanned.contains("AA:BB:CC:00:01:01"));

        Activity form = activate(info, "PL161-0001", "AA:BB:CC:00:01:01");
        String done = SignedInApp.texts(Screens.shown("ID: PL161-0001").getWindow().getDecorView()).toString();
        assertTrue(done, done.contains("GP Bucket") && done.contains("S/N: BKT00123"));
        SignedInApp.tap(Screens.shown("ID: PL161-0001").findViewById(R.id.firmware_dialog_ok_button));
        Screens.returnTo(info, form);
        Screens.returnTo(steps, info);
        assertTrue(steps.isFinishing());
    }

    @Test
    public void aTypedLocatorIsActivatedForTheChosenDealerAndCustomer() {
        Activate161DeviceInfoActivity info = typeDevice("PL161-0002", "AA:BB:CC:00:01:02");
        activate(info, "PL161-0002", "AA:BB:CC:00:01:02");
        Map<String, JsonObject> locators = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "locators");
        assertEquals("D100", locators.get("PL161-0002").get("dealer_code").getAsString());
        assertEquals("DCN1001", locators.get("PL161-0002").get("dcn").getAsString());
    }

    @Test
    public void aWrongSerialGetsTheSerialNumberError() {
        Activate161DeviceInfoActivity info = typeDevice("PL161-0999", "AA:BB:CC:00:01:01");
        SignedInApp.tap(info.findViewById(R.id.confirm));
        String notFound = info.getTextManager().getStringById(R.string.verify_pl161_sn_error_msg);
        SignedInApp.waitFor("the error dialog", () -> Screens.shown(notFound) != null);
        assertTrue(SignedInApp.texts(Screens.shown(notFound).getWindow().getDecorView()).contains(
                info.getTextManager().getStringById(R.string.verify_pl161_sub_error_title)));
    }

    @Test
    public void theHeardLocatorsHourMeterReachesItsWorkTool() throws Exception {
        // PL161-0003 of the seed is installed on regular2's work tool WT-9001.
        app = new SignedInApp("regular2");
        CatCoreLinkActivity main = app.signIn();
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
        // The user switches PL161 scanning on in the preferences and leaves them.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drop screens started before the tap
        }
        SignedInApp.tapMenuItem(main, R.id.drawer_items_preferences);
        PreferencesActivity preferences = SignedInApp.follow(main);
        SignedInApp.tap(preferences.findViewById(R.id.preferences_scan_toggle));
        SignedInApp.started.get(SignedInApp.started.size() - 1).pause().stop();

        // Pulling the fleet down scans; 9000 s on the locator's hour meter are 2.5 hours.
        locator = BleDeviceStandIn.workTool("AA:BB:CC:00:01:03", "PL161AA:BB:CC:00:01:03", 12.6, 9000);
        locator.comeIntoRange(main);
        SignedInApp.refreshFleet(main, 2);
        Map<String, JsonObject> equipment = ReflectionHelpers.getField(ReflectionHelpers.getField(app.server, "state"), "equipment");
        JsonArray readings = equipment.get("WT-9001|CAT").getAsJsonArray("readings");
        SignedInApp.waitFor("the work tool's reading", () -> readings.size() > 0);
        assertEquals(2.5, readings.get(readings.size() - 1).getAsJsonObject().get("hours").getAsDouble(), 0.001);
    }

    /** Signed in as regular1, the PL161 screen's device step with this serial and MAC typed in. */
    private Activate161DeviceInfoActivity typeDevice(String serial, String mac) {
        app = new SignedInApp("regular1");
        CatCoreLinkActivity main = app.signIn();
        BleDeviceStandIn.switchOnRadio(RuntimeEnvironment.getApplication());
        Activity steps = open(main);
        SignedInApp.tap(steps.findViewById(R.id.scan));
        Activate161DeviceInfoActivity info = Screens.forResult(steps);
        ((EditText) info.findViewById(R.id.device_sn)).setText(serial);
        Screens.type(info.findViewById(R.id.mac), R.id.field, mac);
        return info;
    }

    /**
     * The locator comes into range and the user confirms it, then enters the work tool it goes on
     * (BKT00123, a Caterpillar GP Bucket) and submits; returns the form, its activation dialog up.
     */
    private Activity activate(Activate161DeviceInfoActivity info, String serial, String mac) {
        locator = BleDeviceStandIn.workTool(mac, "PL161" + mac, 12.6, 3600);
        locator.comeIntoRange(info);
        while (shadowOf(info).getNextStartedActivity() != null) {
            // Screens started earlier in the flow (already followed or not part of it).
        }
        SignedInApp.tap(info.findViewById(R.id.confirm));
        Activity form = SignedInApp.follow(info);
        Screens.type(form.findViewById(R.id.work_tool_sn), R.id.field, "BKT00123");
        pickMake(form.findViewById(R.id.autocomplete_make), "Caterpillar");
        Screens.type(form.findViewById(R.id.model), R.id.field, "GP Bucket");
        SignedInApp.tap(form.findViewById(R.id.submit));
        SignedInApp.waitFor("the activation", () -> Screens.shown("ID: " + serial) != null);
        return form;
    }

    /** Types the start of a make and picks it from the suggestions, as the user taps it in the list. */
    private static void pickMake(AutoCompleteTextView make, String name) {
        make.setText(name.substring(0, 3));
        ListView list = new ListView(make.getContext());
        list.setAdapter(make.getAdapter());
        for (int i = 0; i < make.getAdapter().getCount(); i++) {
            if (make.getAdapter().getItem(i).toString().contains(name)) {
                make.getOnItemClickListener().onItemClick(list, null, i, i);
                return;
            }
        }
        throw new AssertionError("no make " + name);
    }

    /** The PL161 screen from the Devices tab, with the user's only dealer and customer taken. */
    private static Activity open(CatCoreLinkActivity main) {
        Screens.devicesTab(main);
        SignedInApp.tap(main.findViewById(R.id.get161Module).findViewById(R.id.activateButton));
        Activity steps = SignedInApp.follow(main);
        SignedInApp.waitFor("the dealer", () -> SignedInApp.texts(steps).contains("DCN1001/Acme Earthworks"));
        return steps;
    }
}
