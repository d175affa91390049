package com.cat.corelink.ss;

import static com.cat.corelink.ss.SignedInPhone.advance;
import static com.cat.corelink.ss.SignedInPhone.settle;
import static com.cat.corelink.ss.SignedInPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.appobservers.SSBackgroundingObserver;
import com.cat.corelink.model.cat.PL161DataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import stubs.ble.BleDeviceStandIn;

/**
 * The app's process lifecycle drives Secure Start through its backgrounding observer: in the
 * background it scans for PL161 work tools every 40 s while background scanning is on, and keeps
 * the reading of the work tool it hears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyOwnerApplication.class, shadows = ShadowSingleRegistrationContextImpl.class)
public class SecureStartBackgroundTest {

    /** The installed locator of the backend stand-in's seed (PL161-0003, on work tool WT-9001). */
    private static final String LOCATOR_MAC = "AA:BB:CC:00:01:03";

    private SignedInPhone phone;
    private BleDeviceStandIn workTool;

    @Before
    public void setUp() {
        phone = new SignedInPhone("regular1");
        workTool = BleDeviceStandIn.workTool(LOCATOR_MAC, "PL161" + LOCATOR_MAC, 12.6, 9000);
    }

    @After
    public void tearDown() {
        workTool.leaveRange();
        phone.stop();
    }

    @Test
    public void inTheBackgroundThePl161ScanRunsEvery40SecondsAndReportsTheWorkTool() {
        CatCoreLinkActivity main = phone.signIn();
        // The user has switched on PL161 scanning and background scanning (preferences screen).
        main.getUserManager().setPl161ScanningEnabled(true);
        main.getUserManager().setBgScanEnabled(true);
        workTool.comeIntoRange(RuntimeEnvironment.getApplication());
        settle(500);
        assertNull("a PL161 scan runs in the foreground", pl161Scan());

        phone.mainController.pause().stop();
        // The process lifecycle reports the background 700 ms (clock) after the last screen stops.
        waitFor("a PL161 scan in the background", () -> pl161Scan() != null);
        assertTrue(SSBackgroundingObserver.getIsBackgrounded());
        ShadowBluetoothLeScanner.ScanParams first = pl161Scan();
        assertNotNull("no PL161 scan in the background", first);
        // The work tool heard is kept with the reading its advertisement carries (9000 s = 2.5 h).
        waitFor("work tool read", () -> main.getUserManager().getUserData().getWorkToolMap().containsKey(LOCATOR_MAC));
        PL161DataModel tool = main.getUserManager().getUserData().getWorkToolMap().get(LOCATOR_MAC);
        assertEquals(2.5, tool.serviceMeterReading, 0.001);
        assertEquals(12.6, tool.voltage, 0.01);

        advance(40_000);
        settle(200);
        ShadowBluetoothLeScanner.ScanParams second = pl161Scan();
        assertNotSame("the background scan was not started again", first, second);

        // Back in the foreground the main screen scans once (its own 30-minute cycle); the 40 s
        // background cycle ends.
        phone.mainController.start().resume();
        settle(1500);
        assertFalse(SSBackgroundingObserver.getIsBackgrounded());
        ShadowBluetoothLeScanner.ScanParams third = pl161Scan();
        advance(40_000);
        settle(200);
        assertSame("the 40 s scan repeats in the foreground", third, pl161Scan());
    }

    /** The running LE scan whose filters take the PL161 service, or null. */
    private static ShadowBluetoothLeScanner.ScanParams pl161Scan() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        for (ShadowBluetoothLeScanner.ScanParams scan : shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
            for (ScanFilter filter : scan.scanFilters()) {
                if (new ParcelUuid(BleDeviceStandIn.PL161_SERVICE).equals(filter.getServiceUuid())) {
                    return scan;
                }
            }
        }
        return null;
    }
}
