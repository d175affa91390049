package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.model.cat.CatAssetModel;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * Runs the secure start commands one after another on the main looper and turns each into calls
 * on the comm instance: initialize the key (OpID) and PL161 (WTID) controllers, scan, connect
 * with the key's encryption key and this phone's MDID, disconnect and close.
 */
public final class BleWrapperImpl implements BleWrapper {
    private static final String TAG = "BleWrapper";
    private static final String INIT_KEY = "YOUR_INIT_KEY";
    /**
     * Seconds a key scan and a PL161 scan run before they stop on their own.
     */
    private static final long KEY_SCAN_SECONDS = 10;
    private static final long PL161_SCAN_SECONDS = 30;
    private static final int CONNECT_TIMEOUT_SECONDS = 30;
    private static final int RECONNECT_ATTEMPTS = 2;
    private static final DeviceType[] DEVICE_TYPES = {DeviceType.OpID, DeviceType.WTID};

    public Handler bleHandler;
    private boolean libInitialized;
    private WeakReference<CoreLinkApplication> appRef;

    public BleWrapperImpl(CoreLinkApplication app) {
        appRef = new WeakReference<>(app);
    }

    public final void initBleHandler() {
        if (bleHandler == null) {
            bleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    handle(Command.values()[msg.what]);
                    return true;
                }
            });
        }
    }

    @Override
    public final void sendMessage(Command command) {
        // Commands sent before initialize() has made the handler are dropped.
        if (bleHandler != null) {
            bleHandler.sendMessage(bleHandler.obtainMessage(command.ordinal()));
        }
    }

    final void handle(Command command) {
        SecureStartComponent component = appRef.get().getSSComponent();
        DeviceApi comm = component.connectionManager().comm();
        switch (command) {
            case INITIALIZE:
                // Once the library is up, a later INITIALIZE (initialize() runs again when the
                // comm instance is first made) only registers the listeners again.
                if (!libInitialized) {
                    try {
                        JSONObject error = comm.libInitialize(INIT_KEY, DEVICE_TYPES, appRef.get());
                        if (error != null) {
                            AppLogger.log(TAG, "initialize: " + error);
                        }
                    } catch (IllegalAccessException e) {
                        AppLogger.log(e);
                        return;
                    }
                    libInitialized = true;
                }
                component.delegate().initConnectionCallback();
                comm.registerConnectionCallback(DeviceType.OpID, component.delegate().getConnectionCallback());
                component.delegate().resetCallback();
                component.pl161().resetCallback();
                break;
            case START_SCAN:
                comm.startUserScan(DeviceType.OpID, KEY_SCAN_SECONDS);
                break;
            case START_SCAN_PL161:
                comm.startUserScan(DeviceType.WTID, PL161_SCAN_SECONDS);
                break;
            case STOP_SCAN_PL161:
                comm.stopUserScan(mdid(component), DeviceType.WTID);
                break;
            case STOP_CURRENT_SCAN:
                comm.stopUserScan(mdid(component), DeviceType.OpID);
                comm.stopUserScan(mdid(component), DeviceType.WTID);
                break;
            case CONNECT:
                connect(component, comm);
                break;
            case DISCONNECT:
                comm.disconnectDevice(DeviceType.OpID, component.connectionManager().getDisconnected());
                break;
            case CLOSE:
                comm.closeAllConnections();
                break;
            default:
                break;
        }
    }

    /**
     * Connects to the device being connected with its key's encryption key and this phone's MDID
     * (both hex text in the OMS data), then waits for the connection callback or the timeout.
     */
    private void connect(SecureStartComponent component, DeviceApi comm) {
        DeviceConnector connector = component.connectionManager();
        String name = connector.getConnecting();
        BleDelegate.Callback callback = component.delegate().getCurrentCallback();
        CatAssetModel asset = name == null ? null : component.delegate().getAvailableDeviceMap().get(name);
        byte[] key = asset == null ? null : hexToBytes(asset.mobileDeviceKey);
        byte[] mdid = hexToBytes(mdid(component));
        if (key == null || mdid == null) {
            connector.setConnecting(false);
            callback.onConnectionError("Invalid key");
            return;
        }
        callback.onConnecting(name);
        JSONObject error = comm.connectDevice(DeviceType.OpID, name, key, mdid, RECONNECT_ATTEMPTS);
        if (error != null) {
            connector.setConnecting(false);
            callback.onConnectionError(error.toString());
            return;
        }
        connector.setConnectionTimeout(CONNECT_TIMEOUT_SECONDS);
    }

    private static String mdid(SecureStartComponent component) {
        GetOmsTask.OmsResponse oms = component.omsManager().getOmsData();
        return oms == null || oms.body == null ? null : oms.body.mobileDeviceId;
    }

    /**
     * "0A1B" gives {0x0A, 0x1B}; null, an odd length or a non-hex character gives null.
     */
    static byte[] hexToBytes(String hex) {
        if (hex == null || hex.isEmpty() || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }
}
