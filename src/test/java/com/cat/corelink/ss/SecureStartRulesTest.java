package com.cat.corelink.ss;

import static com.cat.corelink.ss.SignedInPhone.settle;
import static com.cat.corelink.ss.SignedInPhone.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatAssetModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import o.BleDelegate;
import o.BleServiceProvider.DeviceStatus;
import o.SecureStartComponent;
import stubs.ble.BleDeviceStandIn;

/**
 * The rules the keys tab rests on, through the app's Secure Start component and the device
 * stand-in: which advertisements make a stored key available (scan filtering) and how the key's
 * state follows the link (connection state changes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = KeyOwnerApplication.class, shadows = ShadowSingleRegistrationContextImpl.class)
public class SecureStartRulesTest {

    /**
     * The serial of the single key that KeyOwnerApplication stores; status() and the OMS lookups
     * use it.
     */
    private static final String SERIAL = KeyOwnerApplication.SERIAL;
    /**
     * A key that differs from KEY_HEX, so a module holding it does not accept the answer the phone
     * computes from the stored key.
     */
    private static final String OTHER_KEY = "000102030405060708090A0B0C0D0E0F";

    private SignedInPhone phone;
    private SecureStartComponent component;
    private final List<BleDeviceStandIn> devices = new ArrayList<>();
    private final Recorder screen = new Recorder();

    @Before
    public void setUp() {
        phone = new SignedInPhone("regular1");
        phone.startHost();
        component = CoreLinkApplication.getCoreLinkApplication().getSSComponent();
        // initialize must run before startScan in scanWith.
        component.secureStart().initialize();
        settle(200);
    }

    @After
    public void tearDown() {
        for (BleDeviceStandIn device : devices) {
            device.leaveRange();
        }
        phone.stop();
    }

    @Test
    public void aKeyModuleAdvertisingTheKeyServiceMakesTheStoredKeyAvailable() {
        scanWith(keyModule(KeyOwnerApplication.DEVICE_ADDRESS, SERIAL, KeyOwnerApplication.KEY_HEX));

        waitFor("key available", () -> status() == DeviceStatus.AVAILABLE);
        // The status can reach AVAILABLE before the screen is told, so the test waits for both.
        waitFor("the screen told", () -> !screen.scanCompletes.isEmpty());
        CatAssetModel key = component.omsManager().getOmsAssetForSerial(SERIAL);
        assertEquals("KEY " + SERIAL, key.deviceName);
        assertTrue(key.isInRange);
    }

    @Test
    public void anotherServiceAWeakSignalOrAnotherSerialLeaveTheKeyOutOfRange() {
        scanWith(BleDeviceStandIn.beacon("C0:FF:EE:00:09:01", "KEY " + SERIAL,
                        UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB")),
                keyModule("C0:FF:EE:00:09:02", SERIAL, KeyOwnerApplication.KEY_HEX).rssi(-99),
                keyModule("C0:FF:EE:00:09:03", "KSS00999", KeyOwnerApplication.KEY_HEX));

        // The two advertisers of the key service are each reported to the screen, twice.
        waitFor("the scan heard them", () -> screen.scanCompletes.size() >= 4);
        // After at least four reports the scan has clearly heard all three, so staying
        // OUT_OF_RANGE is a real rejection and not a timing gap.
        assertEquals(DeviceStatus.OUT_OF_RANGE, status());
        assertFalse(component.omsManager().getOmsAssetForSerial(SERIAL).isInRange);
    }

    @Test
    public void theKeyIsConnectedWhileTheLinkIsUpAndDisconnectedWhenTheMachineGoesAway() {
        BleDeviceStandIn keyModule = keyModule(KeyOwnerApplication.DEVICE_ADDRESS, SERIAL, KeyOwnerApplication.KEY_HEX);
        connect(keyModule);

        waitFor("connected", () -> screen.connected.contains("KEY " + SERIAL));
        waitFor("key exchange", keyModule::isUnlocked);
        assertEquals(DeviceStatus.CONNECTED, status());
        // The OMS data records which serial is connected.
        assertEquals(SERIAL, component.omsManager().getOmsData().connected);

        // The link drops from the module's side, as when the machine drives away.
        keyModule.leaveRange();
        waitFor("disconnected", () -> screen.disconnects > 0);
        // The status may pass through another state before the scan ends, so the test checks only
        // that it is not CONNECTED, then waits for OUT_OF_RANGE.
        assertNotEquals(DeviceStatus.CONNECTED, status());
        assertFalse(component.omsManager().getOmsAssetForSerial(SERIAL).isConnected);
        // The connection manager is keyed by the advertised name "KEY " plus the serial, while
        // status() uses the bare serial.
        assertFalse(component.connectionManager().isDeviceConnected("KEY " + SERIAL));
        waitFor("out of range once the scan ends", () -> status() == DeviceStatus.OUT_OF_RANGE);
    }

    @Test
    public void aKeyModuleWithAnotherKeyRejectsTheAnswerAndTheKeyIsDisconnected() {
        BleDeviceStandIn keyModule = keyModule(KeyOwnerApplication.DEVICE_ADDRESS, SERIAL, OTHER_KEY);
        connect(keyModule);

        waitFor("rejected", () -> keyModule.events().contains("rejected"));
        // The third argument supplies the failure message: the module's events and the errors the
        // screen was told.
        waitFor("disconnected", () -> screen.disconnects > 0, () -> "device " + keyModule.events() + ", errors " + screen.errors);
        assertFalse(keyModule.isUnlocked());
        assertNotEquals(DeviceStatus.CONNECTED, status());
        assertFalse(component.omsManager().getOmsAssetForSerial(SERIAL).isConnected);
    }

    @Test
    public void aFirstConnectionFailingWithStatus133IsRetriedOnTheNextAdvertisement() {
        // Only the first connection attempt fails, with status 133.
        BleDeviceStandIn keyModule = keyModule(KeyOwnerApplication.DEVICE_ADDRESS, SERIAL, KeyOwnerApplication.KEY_HEX)
                .failNextConnections(1, 133);
        connect(keyModule);

        waitFor("connected", () -> screen.connected.contains("KEY " + SERIAL));
        // Two connections: the failed attempt and the retry on the next advertisement.
        assertEquals(2, keyModule.connections());
        // The failed first attempt is not reported to the screen as a disconnect.
        assertEquals(0, screen.disconnects);
        waitFor("key exchange", keyModule::isUnlocked);
    }

    private BleDeviceStandIn keyModule(String address, String serial, String key) {
        return BleDeviceStandIn.keyModule(address, serial, key);
    }

    private void scanWith(BleDeviceStandIn... inRange) {
        // Devices come into range before the scan starts, so the scan hears them from its start.
        for (BleDeviceStandIn device : inRange) {
            devices.add(device);
            device.comeIntoRange(RuntimeEnvironment.getApplication());
        }
        component.secureStart().startScan(screen);
    }

    private void connect(BleDeviceStandIn keyModule) {
        scanWith(keyModule);
        waitFor("key available", () -> status() == DeviceStatus.AVAILABLE);
        // The app handles each advertisement on a thread of its own, which stores the device's
        // (unconnected) record last: as a user does, connect once the screen has been told of one.
        int told = screen.scanCompletes.size();
        waitFor("the screen told", () -> screen.scanCompletes.size() > told);
        // Connects by the name the module advertises; the Recorder receives the connection
        // callbacks.
        component.connectionManager().connect("KEY " + SERIAL, screen);
    }

    private DeviceStatus status() {
        return component.connectionManager().getConnectionStatus(SERIAL);
    }

    /** What a screen listening to the Secure Start delegate is told. */
    private static final class Recorder extends BleDelegate.ScanListener {
        final List<String> connected = new ArrayList<>();
        /**
         * Only the changed flag of each report is kept; the asset list is not used.
         */
        final List<Boolean> scanCompletes = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        /**
         * Counts onDisconnected calls; tests wait for it to exceed zero.
         */
        int disconnects;

        @Override
        public void onConnected(String name) {
            connected.add(name);
        }

        @Override
        public void onDisconnected() {
            disconnects++;
        }

        @Override
        public void onConnectionError(String error) {
            errors.add(error);
        }

        @Override
        public void onScanComplete(boolean changed, List<CatAssetModel> assets) {
            scanCompletes.add(changed);
        }
    }
}
