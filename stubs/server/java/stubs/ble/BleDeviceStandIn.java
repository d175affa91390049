package stubs.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Bluetooth LE devices the app talks to, on Robolectric's Bluetooth shadows: the
 * machine's key module (Secure Start) and a PL161 work tool.
 *
 * While in range, a device advertises once a second on the main looper: its service UUID, its
 * manufacturer data under id 483 and a name that holds its serial. Each advertisement goes to the
 * scans running on the shadow LE scanner whose filters match it. The key module also accepts GATT
 * connections: it offers the key service with the device-to-phone notify characteristic and the
 * phone-to-device write characteristic, takes the phone's MDID on the write characteristic, then
 * sends a 16-byte challenge as a notification and checks the phone's answer, AES-ECB with the
 * key over the challenge whose last byte is raised by one. A wrong answer drops the link.
 * As a connectable advertiser does, the key module stops advertising while a phone connects to it
 * and while the link is up.
 */
public final class BleDeviceStandIn {

    public static final UUID KEY_SERVICE = UUID.fromString("C359FBF0-3F3F-41E3-A739-EF94CCBB8924");
    public static final UUID KEY_NOTIFY = UUID.fromString("C359FEF1-3F3F-41E3-A739-EF94CCBB8924");
    public static final UUID KEY_WRITE = UUID.fromString("C359FBF2-3F3F-41E3-A739-EF94CCBB8924");
    public static final UUID PL161_SERVICE = UUID.fromString("C359EDF0-3F3F-41E3-A739-EF94CCBB8924");
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int MANUFACTURER_ID = 483;
    static final long ADVERTISING_INTERVAL_MS = 1000;
    /** GATT statuses the device ends a link with. */
    public static final int STATUS_PEER_TERMINATED = 19;
    public static final int STATUS_CONNECTION_TIMEOUT = 8;

    private final String address;
    private final String name;
    private final UUID service;
    private final byte[] manufacturerData;
    private final byte[] key;
    private final Handler air = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Runnable advertiseTask = this::advertiseAndRepeat;

    private int rssi = -60;
    private boolean inRange;
    private int failNextConnections;
    private int failStatus;

    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattService keyService;
    private boolean linked;
    private boolean connecting;
    private boolean notifying;
    private byte[] challenge;
    private byte[] mdid;
    private boolean unlocked;
    private int connections;
    private final List<String> events = new ArrayList<>();

    private BleDeviceStandIn(String address, String name, UUID service, byte[] manufacturerData, byte[] key) {
        this.address = address;
        this.name = name;
        this.service = service;
        this.manufacturerData = manufacturerData;
        this.key = key;
    }

    /**
     * The key module of the machine with this serial; keyHex is the key the OMS data holds for it.
     */
    public static BleDeviceStandIn keyModule(String address, String serial, String keyHex) {
        return new BleDeviceStandIn(address, "KEY " + serial, KEY_SERVICE,
                new byte[]{0x00, 0x00, 0x01, 0x2C}, hex(keyHex));
    }

    /**
     * A PL161 work tool: battery (little-endian, volts * 2202.15) and hour meter (seconds) in its
     * manufacturer data.
     */
    public static BleDeviceStandIn workTool(String address, String name, double volts, long seconds) {
        int battery = (int) Math.round(volts * 2202.15);
        byte[] data = {(byte) battery, (byte) (battery >> 8),
                (byte) seconds, (byte) (seconds >> 8), (byte) (seconds >> 16), 0x00};
        return new BleDeviceStandIn(address, name, PL161_SERVICE, data, null);
    }

    /**
     * Any other advertiser (no GATT service): this service UUID and this name, no manufacturer data.
     */
    public static BleDeviceStandIn beacon(String address, String name, UUID service) {
        return new BleDeviceStandIn(address, name, service, new byte[0], null);
    }

    /**
     * Bluetooth and location on, with the permissions the app asks for granted.
     */
    public static void switchOnRadio(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        adapter(app).enable();
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    public BleDeviceStandIn rssi(int rssi) {
        this.rssi = rssi;
        return this;
    }

    /**
     * The next count connection attempts end with this GATT status before the link is up.
     */
    public BleDeviceStandIn failNextConnections(int count, int status) {
        failNextConnections = count;
        failStatus = status;
        return this;
    }

    /**
     * Comes into range and starts advertising (the first advertisement goes out at once).
     */
    public void comeIntoRange(Context context) {
        BluetoothDevice device = adapter(context).getRemoteDevice(address);
        shadowOf(device).setName(name);
        if (key != null) {
            shadowOf(device).setGattConnectionInterceptor(this::accept);
        }
        inRange = true;
        air.removeCallbacks(advertiseTask);
        air.post(advertiseTask);
    }

    /**
     * Goes out of range: advertising stops and an open link times out.
     */
    public void leaveRange() {
        inRange = false;
        air.removeCallbacks(advertiseTask);
        if (linked) {
            drop(STATUS_CONNECTION_TIMEOUT);
        }
    }

    public String name() {
        return name;
    }

    public String address() {
        return address;
    }

    public boolean isLinked() {
        return linked;
    }

    /** True once the phone has answered the challenge of the current link with the right key. */
    public boolean isUnlocked() {
        return unlocked;
    }

    /** The MDID the phone wrote on the current or last link. */
    public byte[] mdid() {
        return mdid;
    }

    public int connections() {
        return connections;
    }

    /** What happened on the device side, in order (link, mdid, challenge, unlocked, rejected, dropped). */
    public List<String> events() {
        return events;
    }

    private void advertiseAndRepeat() {
        if (!inRange) {
            return;
        }
        if (!connecting && !linked) {
            advertise();
        }
        air.postDelayed(advertiseTask, ADVERTISING_INTERVAL_MS);
    }

    private void advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            return;
        }
        ScanResult result = new ScanResult(adapter.getRemoteDevice(address), scanRecord(), rssi,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner radio = shadowOf(scanner);
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(radio.getActiveScans())) {
            ScanCallback callback = scan.scanCallback();
            if (callback != null && matches(scan.scanFilters(), result)) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }
    }

    private static boolean matches(List<ScanFilter> filters, ScanResult result) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            if (filter.matches(result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flags, the complete list of 128-bit service UUIDs, the manufacturer data and the complete
     * local name, as the advertising packet carries them.
     */
    private ScanRecord scanRecord() {
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        field(packet, 0x01, new byte[]{0x06});
        byte[] uuid = new byte[16];
        long msb = service.getMostSignificantBits();
        long lsb = service.getLeastSignificantBits();
        for (int i = 0; i < 8; i++) {
            uuid[i] = (byte) (lsb >> (8 * i));
            uuid[8 + i] = (byte) (msb >> (8 * i));
        }
        field(packet, 0x07, uuid);
        if (manufacturerData.length > 0) {
            byte[] manufacturer = new byte[manufacturerData.length + 2];
            manufacturer[0] = (byte) MANUFACTURER_ID;
            manufacturer[1] = (byte) (MANUFACTURER_ID >> 8);
            System.arraycopy(manufacturerData, 0, manufacturer, 2, manufacturerData.length);
            field(packet, 0xFF, manufacturer);
        }
        field(packet, 0x09, name.getBytes(StandardCharsets.UTF_8));
        return ScanRecord.parseFromBytes(packet.toByteArray());
    }

    private static void field(ByteArrayOutputStream packet, int type, byte[] data) {
        packet.write(data.length + 1);
        packet.write(type);
        packet.write(data, 0, data.length);
    }

    /**
     * A phone opened a GATT client to this device: the link comes up a moment later, unless this
     * attempt is set to fail.
     */
    private void accept(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        gatt = newGatt;
        phone = shadow.getGattCallback();
        shadow.setGattCallback(new Link());
        keyService = keyService();
        shadow.addDiscoverableService(keyService);
        shadow.allowCharacteristicNotification(keyService.getCharacteristic(KEY_NOTIFY));
        shadow.setRssi(rssi);
        connections++;
        connecting = true;
        air.postDelayed(() -> {
            if (gatt != newGatt) {
                return;
            }
            connecting = false;
            if (!inRange || failNextConnections > 0) {
                if (failNextConnections > 0) {
                    failNextConnections--;
                }
                events.add("failed " + (inRange ? failStatus : STATUS_CONNECTION_TIMEOUT));
                phone.onConnectionStateChange(newGatt, inRange ? failStatus : STATUS_CONNECTION_TIMEOUT,
                        BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            events.add("link");
            shadow.notifyConnection(address);
        }, 50);
    }

    private BluetoothGattService keyService() {
        BluetoothGattService gattService = new BluetoothGattService(KEY_SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(KEY_NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ
                        | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(KEY_WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        gattService.addCharacteristic(notify);
        gattService.addCharacteristic(write);
        return gattService;
    }

    /**
     * What the phone wrote to a characteristic of the key service.
     */
    private void received(UUID characteristic, byte[] value) {
        if (KEY_WRITE.equals(characteristic)) {
            mdid = value;
            events.add("mdid");
            if (notifying) {
                challenge = new byte[16];
                random.nextBytes(challenge);
                // The value byte 0xFF would wrap on the phone's side; any 16 bytes are valid.
                byte[] sent = challenge.clone();
                air.post(() -> notifyPhone(sent));
            }
        } else if (KEY_NOTIFY.equals(characteristic) && challenge != null) {
            byte[] expected = challenge.clone();
            expected[15]++;
            challenge = null;
            if (Arrays.equals(aes(expected), value)) {
                unlocked = true;
                events.add("unlocked");
            } else {
                events.add("rejected");
                air.post(() -> drop(STATUS_PEER_TERMINATED));
            }
        }
    }

    private void notifyPhone(byte[] value) {
        if (!linked) {
            return;
        }
        events.add("challenge");
        BluetoothGattCharacteristic notify = keyService.getCharacteristic(KEY_NOTIFY);
        notify.setValue(value);
        phone.onCharacteristicChanged(gatt, notify, value);
    }

    /**
     * The device ends the link with this GATT status.
     */
    private void drop(int status) {
        if (!linked) {
            return;
        }
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback link = shadow.getGattCallback();
        shadow.setGattCallback(null);
        shadow.notifyDisconnection(address);
        shadow.setGattCallback(link);
        events.add("dropped " + status);
        link.onConnectionStateChange(gatt, status, BluetoothProfile.STATE_DISCONNECTED);
    }

    private byte[] aes(byte[] block) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(block);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static BluetoothAdapter adapter(Context context) {
        return ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * The radio between the phone's GATT client and this device: each event reaches the phone's
     * callback as it is, and what the phone writes reaches the device.
     */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            boolean up = newState == BluetoothProfile.STATE_CONNECTED;
            if (!up && linked) {
                notifying = false;
                challenge = null;
                unlocked = false;
            }
            linked = up;
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (CLIENT_CONFIG.equals(descriptor.getUuid())
                    && KEY_NOTIFY.equals(descriptor.getCharacteristic().getUuid())) {
                notifying = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            phone.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            byte[] value = characteristic.getValue() == null ? null : characteristic.getValue().clone();
            phone.onCharacteristicWrite(g, characteristic, status);
            received(characteristic.getUuid(), value);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
            phone.onCharacteristicRead(g, characteristic, value, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int value, int status) {
            phone.onReadRemoteRssi(g, value, status);
        }
    }
}
