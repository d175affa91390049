/*
 * Singleton that runs Android BLE scans and one GATT connection through a BluetoothLeService, and
 * turns system and service broadcasts into calls on a BleCallbackHandler. initialize must run
 * first: it stores the context, registers the first handler under its upper-cased service UUID,
 * gets the adapter and the service, and registers the GATT, adapter-state and location receivers.
 * Scan results fill deviceNames (address to advertised name) and devices (advertised name to
 * device), and connect and disconnect look devices up by that name. Connection progress lives in
 * static state fields that connect and gattReceiver update; a GATT status 133 while connecting
 * switches to a retry that reconnects on the next matching advertisement. Failures reach the
 * handler as JSON built by createErrorJSONObject from numeric codes.
 */
package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.os.ParcelUuid;

import com.cat.corelink.ss.csmw_ble.ble_abstraction.BluetoothLeService;
import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import o.AppLogger;
import o.BleCallbackHandler;
import o.BleErrorMapper;
import o.CatServiceUuids;
import o.DeviceConstants;
import o.DeviceType;
import o.ErrorCode;
import o.LogFileWriter;
import o.SmartCanDeviceConstants;

public class BLEManager {

	/**
	 * Created lazily by getInstance and set back to null by closeAllConnection, so the next
	 * getInstance builds a manager with empty maps that needs initialize again.
	 */
	private static BLEManager instance = null;
	private static final String TAG = "BLEManager" + ": ";
	private static BluetoothAdapter bluetoothAdapter;
	/**
	 * Internal progress of the connection: connect sets CONNECTING, gattReceiver sets CONNECTED or
	 * SETUPRETRY, and onScanResult moves SETUPRETRY to RETRYING. It is static, so it keeps its
	 * value when the instance is reset.
	 */
	private static ConnectionState connectionState;
	/**
	 * Connection result as reported to the handler (CONNECTED or DISCONNECTED), set only by
	 * gattReceiver. connect and stopMultipleDeviceScan refuse to act while it is CONNECTED.
	 */
	private static o.ConnectionState connectionStatus;
	private static BluetoothLeService bleService = null;
	BluetoothLeScanner scanner;
	Context context;
	/**
	 * Name given to the last connect call, stored before the connection succeeds. It is the key
	 * into devices, the name matched against advertisements during a retry, and the name passed
	 * with every connection, RSSI and descriptor callback.
	 */
	String connectedDeviceName;
	/**
	 * Current callback target. initialize sets it, and connect replaces it with the handler
	 * registered for the service UUID being connected.
	 */
	BleCallbackHandler dataHandler;
	DeviceConstants deviceConstants;
	long lastScanInterval = 0;
	/**
	 * A new one-shot Timer is created by each rescheduleScan call. Only the latest one is
	 * referenced, and it is cancelled on GATT connect and when the adapter turns off.
	 */
	Timer rescheduleTimer;
	private static final int MODE_NONE = 0x00;
	private static final int MODE_FIRST = 0x01;
	private static final int MODE_SECOND = 0x02;
	TimerTask rescheduleTask;
	/**
	 * Auto-stop delay in seconds, where 0 means the scan runs until stopped. It is static and is
	 * reused when the adapter comes back on and after every disconnect.
	 */
	private static long scanInterval = 0;
	/**
	 * Map containing the device address as key and
	 * BLE Name as obtained from advertisement as value
	 * */
	HashMap<String, String> deviceNames = new HashMap<String, String>();
	/**
	 * Keyed by advertised name, not address, so two devices that advertise the same name leave
	 * only the one seen last.
	 */
	HashMap<String, BluetoothDevice> devices = new HashMap<String, BluetoothDevice>();
	/**
	 * Keyed by upper-cased service UUID string; onScanResult and connect both upper-case before
	 * lookup, so stored keys must be upper-case too.
	 */
	HashMap<String, BleCallbackHandler> handlers = new HashMap<String, BleCallbackHandler>();
	/**
	 * Every service UUID string requested through startScan, without duplicates. Each startScan
	 * filters on all of them, and the stopScan overloads remove them by exact, case-sensitive
	 * string match.
	 */
	ArrayList<String> scanUuids = new ArrayList<String>();
	int scanCount = 0;
	/**
	 * Set to SCAN_ON by startScheduledScan and to SCAN_OFF by the stop methods. When the adapter
	 * turns back on, scanning restarts only if this is still SCAN_ON.
	 */
	ScanState scanState = ScanState.SCAN_OFF;

	public static BLEManager getInstance() {
		if (instance == null)
			instance = new BLEManager();

		return instance;
	}

	/**
	 * Must run before any scan or connect call, since it sets the handler, adapter and service the
	 * other methods use without null checks. Any exception is logged and swallowed, which leaves
	 * the steps after the failing one undone.
	 */
	public void initialize(Context mContext,
			BleCallbackHandler deviceDataHandler, DeviceConstants mDeviceConstant) 
	{
		try {
			LogFileWriter.addRecordToLog( TAG + "initialize   mContext - " + mContext + " deviceDataHandler - " + deviceDataHandler + " mDeviceConstant- " + mDeviceConstant);

			context = mContext;
			this.deviceConstants = mDeviceConstant;
			connectionState = ConnectionState.INITIALIZED;
			handlers.put(mDeviceConstant.getSERVICE_UUID().toUpperCase(),
					deviceDataHandler);
			this.dataHandler = deviceDataHandler;
			BluetoothManager bluetoothManager = (BluetoothManager) context
					.getSystemService(Context.BLUETOOTH_SERVICE);
			bluetoothAdapter = bluetoothManager.getAdapter();

			context.registerReceiver(gattReceiver, makeGattUpdateIntentFilter());
			bleService = new BluetoothLeService();
			// The service object actually used is the one getService returns; the freshly
			// constructed object only serves to reach it.
			bleService = bleService.getService();
			bleService.initialize(context);
			IntentFilter adapterFilter = new IntentFilter(
					BluetoothAdapter.ACTION_STATE_CHANGED);
			context.registerReceiver(adapterReceiver, adapterFilter);
			
			context.registerReceiver(locationReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
		} catch (Exception e) {
			LogFileWriter.addRecordToLog( TAG + "initialize  " + e.getMessage());
			AppLogger.log(e);
		}
	}

	/**
	 * Builds the filter for the GATT update broadcasts of the BLE service
	 */
	private static IntentFilter makeGattUpdateIntentFilter() 
	{
		LogFileWriter.addRecordToLog( TAG + " makeGattUpdateIntentFilter: Adding intent filters");
		// The seven actions added here are the ones gattReceiver branches on; an action missing
		// here would never reach it.
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_CONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_DISCONNECTED);
		intentFilter.addAction(BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED);
		intentFilter.addAction(BluetoothLeService.ACTION_DATA_AVAILABLE);
		intentFilter.addAction(BluetoothLeService.ACTION_RSSI_READ);
		intentFilter.addAction(BluetoothLeService.ACTION_NOTIFY_ERROR);
		intentFilter.addAction(BluetoothLeService.ACTION_DESCRIPTOR_WRITE);
		return intentFilter;
	}

	/**
	 * The interval is in seconds: 30 arms a timer that calls stopScan after 30000 ms, while 0 arms
	 * nothing and the scan runs until stopped. The timer is armed and scanState set to SCAN_ON
	 * before the scan starts, and the handler is then told "SCAN_ON".
	 */
	public void startScheduledScan(String serviceUUID, long scanTimeInterval) 
	{
		LogFileWriter.addRecordToLog( TAG + "initialize   uuid - "
				+ serviceUUID + " scanTimeInterval - " + scanTimeInterval);

		BLEManager.scanInterval = scanTimeInterval;
		lastScanInterval = scanTimeInterval;
		
		if (scanTimeInterval != 0)
			rescheduleScan(scanTimeInterval);

		scanState = ScanState.SCAN_ON;

		startScan(serviceUUID);

		dataHandler.scanStatusChanged(scanState.toString());
	}

	/**
	 * Scan for BLE devices for mServiceScanUuid
	 *
	 * @param serviceScanUuid
	 *            - UUID of service to scan
	 */
	public void startScan(String serviceScanUuid) 
	{
		LogFileWriter.addRecordToLog( TAG + "::startScan  :: --------------Scanning for :: "
				+ serviceScanUuid + "------------");

		// The requested UUID is kept once, and the filters are rebuilt from every kept UUID. For
		// example, a scan for A followed by a scan for B filters on both A and B.
		// ParcelUuid.fromString throws IllegalArgumentException for a string not in UUID form, and
		// nothing here catches it.
		if (!scanUuids.contains(serviceScanUuid))
			scanUuids.add(serviceScanUuid);

		// Fetched anew on each call. getBluetoothLeScanner returns null while Bluetooth is off;
		// then no scan starts, but the UUID stays recorded for the restart on STATE_ON.
		scanner = bluetoothAdapter.getBluetoothLeScanner();

		ScanSettings settings = new ScanSettings.Builder().setScanMode(
																	  ScanSettings.SCAN_MODE_LOW_LATENCY).build();
		List<ScanFilter> filters = new ArrayList<ScanFilter>();

		Iterator<String> iter = scanUuids.iterator();
		while (iter.hasNext()) 
		{
			String key = iter.next();
			LogFileWriter.addRecordToLog( TAG + " Key - " + key);
			ScanFilter filter = new ScanFilter.Builder().setServiceUuid(
			ParcelUuid.fromString(key)).build();
			filters.add(filter);
		}
		if (scanner != null) 
		{
			// The same callback is stopped before it is started again, because Android rejects a
			// second start with an already registered callback.
			scanner.stopScan(scanCallback);
			scanner.startScan(filters, settings, scanCallback);
		}
	}

	/**
	 * Arms a one-shot stop after lInterval seconds; the task runs on the Timer's own thread.
	 * gattReceiver calls this even when scanInterval is 0, which schedules an immediate task that
	 * does nothing because of the check inside run.
	 */
	private void rescheduleScan(final long lInterval) 
	{
		LogFileWriter.addRecordToLog( TAG + "::startScan  :: --------------Scanning for :: "
				+ lInterval + "------------");
		rescheduleTask = new TimerTask() 
		{
			@Override
			public void run() {
				if (lInterval != 0)
					stopScan();
			}
		};
		rescheduleTimer = new Timer();
		rescheduleTimer.schedule(rescheduleTask, lInterval * 1000);
	}

	/**
	 * Forms the appropriate JSON data in case of an error
	 * 
	 * @param status
	 *            - The status/error code returned by the Bluetooth Manager
	 */
	public JSONObject createErrorJSONObject(int status) 
	{
		LogFileWriter.addRecordToLog( TAG + " createErrorJSONObject: status- "
				+ status);
		JSONObject errorInfo = new JSONObject();

		// Codes 8 to 133 are GATT statuses from the disconnect broadcast and map to a connection
		// or authentication failure with a detail code. Codes from 1111 up are not GATT statuses;
		// several are raised within this class. Any other value, including 0, returns an empty
		// JSONObject.
		switch (status) {
		// BLE Manager errors
		case 1:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_ALREADY_SCANNING, null);
			break;

		// BLEManager to Device errors
		case 2:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_DEVICE_ALREADY_CONNECTED, null);
			break;

		case 3:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_DEVICE_NOT_FOUND, null);
			break;

		case 8:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED, ErrorCode.GATT_CONN_TIMEOUT);
			break;

		case 19:
			errorInfo = BleErrorMapper.createErrorObject(
            ErrorCode.ERR_AUTHENTICATION_FAILED,ErrorCode.GATT_CONN_TERMINATE_PEER_USER);
			break;

		case 22:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED,
					ErrorCode.GATT_CONN_TERMINATE_LOCAL_HOST);
			break;

		case 129:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED, ErrorCode.GATT_INTERNAL_ERROR);
			break;

		case 130:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED, ErrorCode.GATT_WRONG_STATE);
			break;

		case 132:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED, ErrorCode.GATT_BUSY);
			break;

		case 133:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_CONN_FAILED, ErrorCode.GATT_ERROR);
			break;

		// 1111 is sent on adapter STATE_OFF and by the stop methods when the adapter is disabled;
		// 1112 comes from locationReceiver; 1124 and 1132 come from the notify-error branch of
		// gattReceiver.
		case 1111:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_INIT_FAILED_BT_PERMISSION,
					ErrorCode.BLUETOOTH_DISABLED);
			break;
			
        case 1112:
        	errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_INIT_FAILED_LOC_PERMISSION,
					ErrorCode.LOCATION_DISABLED);
			break;

		case 1113:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_NO_NOTIFY_RECVD, null);
			break;
			
		case 1123:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_WRITE_BUSY, null);
			break;

		case 1124:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_SERVICE_NOT_FOUND, null);
			break;

		case 1125:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_MDID_ROLE_RSP_NO_SELF_DELETE, null);
			break;

		case 1126:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_MDID_ROLE_RSP_NO_OTHER_ADMIN, null);
			break;

		case 1127:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_MDID_ROLE_RSP_NOT_ADMIN, null);
			break;

		case 1128:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_MDID_ROLE_RSP_DUPLICATED, null);
			break;

		case 1129:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_MDID_ROLE_RSP_DELETED, null);
			break;

		case 1130:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_SERIAL_MDID_ROLE_RSP_INVALID, null);
			break;

		case 1131:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_SERIAL_MDID_ROLE_RSP_TIMEOUT, null);
			break;
			
		case 1132:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_BLE_REQUEST_FAILED, null);
			break;
			
		case 1133:
			errorInfo = BleErrorMapper.createErrorObject(
					ErrorCode.ERR_OPERATION_NOT_PERMITTED, null);
			break;

		default:
			break;
		}

		return errorInfo;
	}
	
	/**
	 * Broadcast Receiver to receive the changes in location provider state
	 */
	BroadcastReceiver locationReceiver = new BroadcastReceiver() 
	{
        // Reports 1112 only when the GPS provider is off; turning location back on sends no
        // callback.
        @Override
        public void onReceive(Context context, Intent intent) {
            LocationManager lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
            	dataHandler.locationPermissionStatusChanged( createErrorJSONObject(1112));
        }
    };

	/**
	 * Scan callback for notifying on scan results
	 *
	 * <p>
	 * Returns scan results which are found, only for the required Service.
	 */
	ScanCallback scanCallback = new ScanCallback() 
	{
		@Override
		public void onScanResult(int callbackType, final ScanResult result) 
		{
			try {
                LogFileWriter.addRecordToLog( TAG
						+ " onScanResult: callbackType -" + callbackType
						+ "result -" + result);
                
                if(connectedDeviceName == null) {
					LogFileWriter.addRecordToLog( TAG + "onScanResult:   Name ::" + result.getScanRecord().getDeviceName() + " State == " + connectionState +  " Connected device :: " + connectedDeviceName );
                }				
				

				// While a retry is pending, only the retry is handled. The first advertisement
				// whose advertised name equals connectedDeviceName reconnects to the address
				// stored for that name and moves to RETRYING, so later advertisements don't
				// reconnect again. Every other result is ignored, and the maps are not updated in
				// this mode.
				if (connectionState == ConnectionState.SETUPRETRY) 
				{
					if (result.getScanRecord().getDeviceName() != null && 
						result.getScanRecord().getDeviceName().equals(connectedDeviceName)) {
                        connectionState = ConnectionState.RETRYING;
                        LogFileWriter.addRecordToLog( TAG
								+ "Retry to connect to a device where 133 was received :: "
								+ connectedDeviceName);
                        if (bleService != null)
                            bleService.connect(devices.get(connectedDeviceName).getAddress());
                        return;
                    }
                    else 
                    {
                        LogFileWriter.addRecordToLog( TAG + " onScanResult: Device name Not matching.");
                        return;
                    }
                }

				LogFileWriter.addRecordToLog( TAG + " onScanResult: add scanned device to data structure");
				// All three branches store the same thing: the advertised name under the address,
				// and only when both the device's cached name and the scan record's name are
				// non-null. A later advertisement with a new name overwrites the old one. For
				// example, address A advertising "X" gives deviceNames {A: "X"} and devices {"X":
				// device}.
				if (deviceNames.size() != 0) 
				{
					if (deviceNames.get(result.getDevice().getAddress()) == null)
					{
						if (result.getDevice().getName()!=null && result.getScanRecord().getDeviceName() != null) {
							deviceNames.put(result.getDevice().getAddress(), result.getScanRecord().getDeviceName());
						}
					}
					else {
						if (result.getDevice().getName()!=null && result.getScanRecord().getDeviceName() != null) {
							deviceNames.put(result.getDevice().getAddress(), result.getScanRecord().getDeviceName());
						}
					}
				} else {
					if (result.getDevice().getName()!=null && result.getScanRecord().getDeviceName() != null) {
						deviceNames.put(result.getDevice().getAddress(), result.getScanRecord().getDeviceName());
					}
				}

				if (deviceNames.get(result.getDevice().getAddress()) != null ) 
				{
                    LogFileWriter.addRecordToLog( TAG + result);
					devices.put(
								deviceNames.get(result.getDevice().getAddress()),
								result.getDevice());
                    // Only the first advertised service UUID is looked up. getUuid().toString()
                    // and ParcelUuid.toString() give the same text, so the key checked matches the
                    // key fetched. The handler gets the advertised name, the manufacturer data
                    // stored under manufacturer ID 483, and the RSSI. A record with no service
                    // UUIDs throws here, and the catch below logs it.
                    if (handlers.containsKey(result.getScanRecord()
											 .getServiceUuids().get(0).getUuid().toString().toUpperCase()
											 )) {
                        handlers.get(
                                     result.getScanRecord().getServiceUuids()
                                     .get(0).toString().toUpperCase())
						.onReceiveAdvertisement(
												deviceNames.get(result.getDevice()
																.getAddress()), result
												.getScanRecord()
												.getManufacturerSpecificData()
												.get(483), result.getRssi());
                    }
				}

			}
            catch(Exception e) 
            {
                // A failure while handling one result is logged and that result is dropped;
                // scanning goes on.
                LogFileWriter.addRecordToLog( TAG + " onScanResult: "
                        + e.getMessage()
						+ ":"
                        + e.getLocalizedMessage());
				AppLogger.log(e);
            }
		}

		@Override
		public void onBatchScanResults(List<ScanResult> results) 
		{
			// Batched results are only logged; they never update deviceNames or devices.
			for (ScanResult sr : results) 
			{
				try {
					LogFileWriter.addRecordToLog( TAG
							+ " onBatchScanResults: Results - " + sr);
				} catch (Exception e) {
					LogFileWriter.addRecordToLog( TAG + " onScanResult: "
							+ e.getMessage());
				}
			}
		}

		@Override
		public void onScanFailed(int errorCode) 
		{
			// The failure is only logged: scanState stays as it was, and the handler is not told.
			LogFileWriter.addRecordToLog( TAG + "onScanFailed Error Code: "
					+ errorCode);
		}
	};

	/**
	 * Broadcast Receiver to receive the changes in Bluetooth state
	 */
	BroadcastReceiver adapterReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context mContext, Intent mIntent) 
		{
			try 
			{
				LogFileWriter.addRecordToLog( TAG
						+ "mReceiver  onReceive:  context - " + mContext
						+ " intent - " + mIntent + " intent Action- "
						+ mIntent.getAction());
				final String action = mIntent.getAction();
				Handler handler = new Handler();
				// Stops the scan and reports the current scanState without changing it, so a scan
				// that was on is still SCAN_ON when the adapter turns back on and gets restarted.
				// The IllegalStateException the scanner can throw once the adapter is going down
				// is caught so that the status callback still runs.
				Runnable stateRunnable= new Runnable(){
                    @Override
                    public void run() {
                        if (scanner != null && scanCallback != null) {
                            try {
                                scanner.stopScan(scanCallback);
                            } catch (IllegalStateException e) {
								AppLogger.log(e);
                            }
                            LogFileWriter.addRecordToLog(TAG
                                    + "mReceiver  onReceive:BL Adapter state changes to turnng off "
                                    + " scanState - " + scanState.toString());
                            dataHandler.scanStatusChanged(scanState.toString());
                        }
                    }
                };

				if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) 
				{
					// A missing extra gives ERROR, which matches no case and does nothing.
					final int state = mIntent.getIntExtra(
							BluetoothAdapter.EXTRA_STATE,
							BluetoothAdapter.ERROR);
					switch (state) 
					{
					case BluetoothAdapter.STATE_OFF:
						// Cancels the pending auto-stop and reports 1111 through bleStatusChanged,
						// not through reportError.
						if (rescheduleTimer != null)
							rescheduleTimer.cancel();
						LogFileWriter.addRecordToLog( TAG
								+ "mReceiver  onReceive: BluetoothAdapterState off.");
						dataHandler.bleStatusChanged(createErrorJSONObject(1111));
						break;
					case BluetoothAdapter.STATE_TURNING_OFF:
						LogFileWriter.addRecordToLog( TAG
								+ "mReceiver  onReceive: BluetoothAdapterState turning off.");
                        // Only on API 26 and up, and only while connected: the service is closed
                        // and a GATT_DISCONNECTED broadcast with STATE 0 is sent, so gattReceiver
                        // reports the disconnect. Status 0 maps to an empty JSONObject. Below API
                        // 26 nothing is done on turning off.
                        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) 
						{
                            if (connectionStatus == o.ConnectionState.CONNECTED)
                            {
                            	final Intent intent = new Intent(
                            			BluetoothLeService.ACTION_GATT_DISCONNECTED);
								intent.putExtra("STATE", 0);
                                LogFileWriter.addRecordToLog( TAG
                                        + "mReceiver  onReceive: disconnecting BT service for state turning off for version 8.1 and up.");
                                bleService.close();
								context.sendBroadcast(intent);
                                handler.postDelayed(stateRunnable,1000);
                            }
                            else
                            {
                                handler.postDelayed(stateRunnable,1000);
                            }
						}
						break;
					case BluetoothAdapter.STATE_ON:
						// The scan restarts with the stored interval and the current device type's
						// UUID. startScan also adds every other UUID still kept in scanUuids to
						// the filters.
						if (scanState == ScanState.SCAN_ON) 
						{
							if (scanInterval != 0)
								rescheduleScan(scanInterval);

							if (deviceConstants == null)
								deviceConstants = DeviceConstants.getDeviceConstantsFromDeviceType();

							startScan(deviceConstants.getSERVICE_UUID());
						}
						break;
					case BluetoothAdapter.STATE_TURNING_ON:
						break;
					}
				}
			} catch (final Exception e) {
				LogFileWriter.addRecordToLog( TAG + "mReceiver  onReceive: "
						+ e.getMessage());
			}
		}
	};

	/**
	 * Broadcast Receiver to receive the GATT updates of the BLE service
	 */
	BroadcastReceiver gattReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent mIntent) {
			LogFileWriter.addRecordToLog( TAG
					+ " mGattUpdateReceiver: onReceive: context -" + mContext
					+ "intent -" + mIntent.getAction());
			final String action = mIntent.getAction();
			// A successful connection cancels the pending auto-stop, so a running scan is not
			// stopped by the timer.
			if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) 
			{
				connectionState = ConnectionState.CONNECTED;
                LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive: Connected");
				connectionStatus = o.ConnectionState.CONNECTED;
				if (rescheduleTimer != null)
					rescheduleTimer.cancel();
				dataHandler.ConnectionStatusChanged(connectedDeviceName,
						connectionStatus, null);
			} 
			else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) 
			{
				// STATE carries the GATT status and defaults to 0. Status 133 during the first
				// attempt sleeps 1 s on the receiving thread, sets SETUPRETRY and returns without
				// telling the handler; onScanResult then reconnects. For example, connect("X")
				// sets CONNECTING, a 133 sets SETUPRETRY, and the next advertisement named "X"
				// reconnects as RETRYING. A second 133 arrives while RETRYING, not CONNECTING, so
				// it is reported as ERR_CONN_FAILED with GATT_ERROR.
				int iBLEErrorCode = mIntent.getIntExtra("STATE", 0);
				if (iBLEErrorCode == 133 && connectionState == ConnectionState.CONNECTING)
				{
					try {
						Thread.sleep(1000, 0);
					} catch (InterruptedException e) {
					}
					LogFileWriter.addRecordToLog( TAG
							+ " mGattUpdateReceiver: onReceive: GAT error 133. Retrying");
					connectionState = ConnectionState.SETUPRETRY;
					return;
				}
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive: Disconnected");
				// Every other disconnect is reported with the mapped error; status 0 gives an
				// empty JSONObject. rescheduleScan only re-arms the auto-stop timer; it does not
				// start a scan.
				connectionStatus = o.ConnectionState.DISCONNECTED;
				dataHandler.ConnectionStatusChanged(connectedDeviceName,
						connectionStatus, createErrorJSONObject(iBLEErrorCode));
				rescheduleScan(scanInterval);
			} 
			else if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED
					.equals(action)) 
			{
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive:  ACTION_GATT_SERVICES_DISCOVERED");
			} 
			else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) 
			{
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive:  ACTION_DATA_AVAILABLE");
				// The parcelable is passed on as is, and it is null when the extra is absent.
				NotificationData data = mIntent.getParcelableExtra("VERIFICATION_EXTRA_DATA");

                BLEManager.this.dataHandler.receivedNotificationData(data);
			} 
			else if (BluetoothLeService.ACTION_RSSI_READ.equals(action)) 
			{
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive:  EXTRA_DATA");
				// A missing extra reports 0.
				int rssiData = mIntent.getIntExtra(
						"RSSI_VALUE", 0);
				dataHandler.receivedRSSIValue(connectedDeviceName, rssiData);
			}
			else if (BluetoothLeService.ACTION_NOTIFY_ERROR.equals(action))	{
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive:  ACTION_NOTIFY_ERROR");
				String sNotifyError = mIntent.getStringExtra("ErrorString");
				// Only the exact text ERR_BLE_REQUEST_FAILED, in any case, maps to 1132; every
				// other string is reported as 1124, service not found.
				if (sNotifyError.equalsIgnoreCase("ERR_BLE_REQUEST_FAILED"))
					BLEManager.this.dataHandler.reportError(BLEManager.this.createErrorJSONObject(1132));
				else
					BLEManager.this.dataHandler.reportError(BLEManager.this.createErrorJSONObject(1124));
			}
			else if (BluetoothLeService.ACTION_DESCRIPTOR_WRITE.equals(action)){
				LogFileWriter.addRecordToLog( TAG
						+ " mGattUpdateReceiver: onReceive:  DESCRPTOR_WRITE_COMPLETE");
				String sUUID = mIntent.getStringExtra("Descriptor_Characteristic");
				// The characteristic UUID and the status, 0 when absent, are forwarded with the
				// connected device name.
				int iStatus = mIntent.getIntExtra("STATE",0);
				dataHandler.onCompletedDescriptorWrite(connectedDeviceName, sUUID,iStatus,null);
        }
		}
	};

	/**
	 * Initiates connection to a scanned BLE device.
	 *
	 * <p>
	 * Connect to a device using its name.
	 * </p>
	 *
	 * @param mDeviceName
	 *            - Name of the BLE device
	 * @return True/False based on connect request success
	 */
	public boolean connect(String mDeviceName, String serviceUUID) 
	{
		LogFileWriter.addRecordToLog( TAG + " connect: mDeviceName- " + mDeviceName + "uuid- " + serviceUUID);

		boolean bReturnFlag = false;
		// The check and update run under the class lock, so two concurrent calls cannot both pass
		// the CONNECTED check. Only a CONNECTED status blocks the call; a call made while another
		// attempt is in progress replaces the target name. The name and CONNECTING are stored
		// before the lookup, even when the name is unknown. The result is true only when the
		// service accepts the connect request; the outcome arrives later through gattReceiver.
		synchronized (BLEManager.class) 
		{
			if (connectionStatus == o.ConnectionState.CONNECTED) 
			{
				LogFileWriter.addRecordToLog( TAG
						+ " connect: Already Connected.. ERR_DEVICE_ALREADY_CONNECTED");
				handlers.get(serviceUUID.toUpperCase())
						.reportError(createErrorJSONObject(2));
			} 
			else {
				connectionState = ConnectionState.CONNECTING;
				connectedDeviceName = mDeviceName;
				if (bleService != null) 
				{
					// The name must match an advertised name seen in a scan exactly, because
					// devices is keyed by it.
					BluetoothDevice device = devices.get(mDeviceName);

					if (device != null && connectionStatus != o.ConnectionState.CONNECTED) 
					{
						// Later GATT events go to the handler registered for this service. The
						// not-found error below still goes to the previous handler.
						dataHandler = handlers.get(serviceUUID.toUpperCase());
						bReturnFlag = bleService.connect(device.getAddress());
						LogFileWriter.addRecordToLog( TAG
								+ "Connect request result=" + bReturnFlag);
					} 
					else
						dataHandler.reportError(createErrorJSONObject(3));
				}
				else
					LogFileWriter.addRecordToLog( TAG
							+ " connect: mBluetoothLeService is null.");
			}
		}
		return bReturnFlag;
	}

	/**
	 * Terminate a connection to a BLE device.
	 *
	 * <p>
	 * Disonnect from the device.
	 * </p>
	 *
	 * @param mDeviceName
	 *            - Name of the BLE device
	 * @return True/False based on disconnect request success
	 */
	public boolean disconnect(String mDeviceName)
	{
		LogFileWriter.addRecordToLog( TAG + " disconnect: mDeviceName- " + mDeviceName);

		// The name is looked up only to check that the device is known; the service disconnects
		// its current connection whatever the name. The result is always true, and the disconnect
		// is reported later by gattReceiver.
		if (bleService != null) 
		{
			BluetoothDevice device = devices.get(mDeviceName);

			if (device != null)
				bleService.disconnect();
			else
				dataHandler.reportError(createErrorJSONObject(3));

		}
		return true;
	}

	/**
	 * Write data to a device characteristic
	 *
	 * <p>
	 * Write to the device characteristic.
	 * </p>
	 *
	 * @param serviceUUID
	 *            - UUID of the service
	 * @param characteristicUUID
	 *            - UUID of the characteristic
	 * @param data
	 *            - Data to be written
	 * @return True/False based on the data characteristic write success
	 */
	public boolean writeData(String serviceUUID, String characteristicUUID,
			byte[] data) 
	{
		LogFileWriter.addRecordToLog( TAG + " writeData: serviceUUID- "
				+ serviceUUID + "characteristicUUID- " + characteristicUUID
                + "serviceUUID- " + Arrays.toString(data));
		// Passes the service's result straight through; only logging is added.
		return bleService.writeCharacteristic(serviceUUID,
				characteristicUUID, data);
	}

	/**
	 * Reads data from a device characteristic
	 *
	 * <p>
	 * Read from a device characteristic.
	 * </p>
	 *
	 * @param serviceUUID
	 *            - UUID of the service
	 * @param characteristicUUID
	 *            - UUID of the characteristic
	 */
	public byte[] readData(String serviceUUID, String characteristicUUID) 
	{
		LogFileWriter.addRecordToLog( TAG + " readData: serviceUUID- "
				+ serviceUUID + "characteristicUUID- " + characteristicUUID);
		// Returns the bytes from the service unchanged.
		return bleService.readCharacteristic(serviceUUID, characteristicUUID);
	}

	/**
	 * Enables receiving notifications from the device characteristic
	 *
	 * <p>
	 * Enabling the notifications for the device characteristic.
	 * </p>
	 *
	 * @param serviceUUID
	 *            - UUID of the service
	 * @param characteristicUUID
	 *            - UUID of the characteristic
	 * @param enable
	 *            - Flag to set/unset notifications
	 */
	public void setCharacteristicNotification(String serviceUUID,
			String characteristicUUID, boolean enable) 
	{
		LogFileWriter.addRecordToLog( TAG
				+ " setCharacteristicNotification: serviceUUID- " + serviceUUID
				+ "characteristicUUID- " + characteristicUUID + "enabled- "
				+ enable);
		bleService.setCharacteristicNotification(serviceUUID,
				characteristicUUID, enable);
	}

	
	/* Requests a high priority connection through the BLE service. */
	
	public void enableHighPriorityConnection(boolean setHighPriority) {
		bleService.enableHighPriorityConnection(setHighPriority);
	}
	 
	/**
	 * Stops scanning for the service
	 */
	public void stopScan() 
	{
		LogFileWriter.addRecordToLog( TAG + " stopScan: ");
		// If no scan was ever started (scanner still null), it returns without any callback.
		// Otherwise it sets SCAN_OFF, so the adapter turning on won't restart the scan, and keeps
		// scanUuids, so the next startScan still filters on them. A disabled adapter gets error
		// 1111 instead of a stop call.
		if (scanner == null || scanCallback == null)
			return;

		scanState = ScanState.SCAN_OFF;

		if (bluetoothAdapter.isEnabled())
			scanner.stopScan(scanCallback);
		else
            dataHandler.reportError(createErrorJSONObject(1111));

		dataHandler.scanStatusChanged(scanState.toString());
	}

	/**
	 * Stops scanning for the service
	 */
	public void stopScan(DeviceType deviceType) 
	{
		LogFileWriter.addRecordToLog( TAG + " stopScan: ");
		if (scanner == null || scanCallback == null)
			return;

		scanState = ScanState.SCAN_OFF;

		if (bluetoothAdapter.isEnabled())
			scanner.stopScan(scanCallback);
		else
			dataHandler.reportError(createErrorJSONObject(1111));

		if (scanUuids == null) 
		{
			dataHandler.scanStatusChanged(scanState.toString());
			return;
		}

		// SmartCAN removes two UUIDs; every other type removes the one from its DeviceConstants.
		// Removal is by exact string, so the UUID must match the text passed to startScan.
		if (deviceType == DeviceType.SmartCAN) 
		{
			scanUuids.remove(new SmartCanDeviceConstants().getSERVICE_UUID());
			scanUuids.remove(new CatServiceUuids().getSERVICE_UUID());
		} 
		else 
		{
			DeviceConstants deviceConstants = DeviceConstants
					.getDeviceConstantsFromDeviceType(deviceType);
			scanUuids.remove(deviceConstants.getSERVICE_UUID());
		}

		// If UUIDs remain, the scan restarts on all of them, since startScan rebuilds the filters
		// from the whole list. For example, [A, B] minus A restarts the scan filtering on B alone.
		if (scanUuids != null && scanUuids.size() > 0)
			startScan(scanUuids.get(0));

		dataHandler.scanStatusChanged(scanState.toString());
	}

	/**
	 * Stops scanning for multiple devices.
	 */
	public void stopMultipleDeviceScan(DeviceType deviceTypes[]) 
	{
		LogFileWriter.addRecordToLog( TAG + " stopScan: ");

		// While connected, the call reports error 2 and returns before stopping anything, so the
		// scan keeps running. Otherwise it works like stopScan(DeviceType), applied to each type
		// in turn.
		if (connectionStatus == o.ConnectionState.CONNECTED) 
		{
			LogFileWriter.addRecordToLog( TAG
					+ " stopScan: error, device already connected");
			dataHandler.reportError(createErrorJSONObject(2));
			return;
		}

		if (scanner == null || scanCallback == null)
			return;

		scanState = ScanState.SCAN_OFF;

		if (bluetoothAdapter.isEnabled())
			scanner.stopScan(scanCallback);
		else
			dataHandler.reportError(createErrorJSONObject(1111));

		if (scanUuids == null) 
		{
			dataHandler.scanStatusChanged(scanState.toString());
			return;
		}

		for (DeviceType deviceType : deviceTypes) 
		{
			if (deviceType == DeviceType.SmartCAN) 
			{
				scanUuids.remove(new CatServiceUuids()
						.getSERVICE_UUID());
				scanUuids
						.remove(new SmartCanDeviceConstants().getSERVICE_UUID());
			} 
			else 
			{
				DeviceConstants deviceConstants = DeviceConstants
						.getDeviceConstantsFromDeviceType(deviceType);
				scanUuids.remove(deviceConstants.getSERVICE_UUID());
			}

		}
		
		if (scanUuids != null && scanUuids.size() > 0)
			startScan(scanUuids.get(0));

		dataHandler.scanStatusChanged(scanState.toString());
	}

	/**
	 * Closes connection with all devices and disables scanning and device
	 * notifications
	 */
	public void closeAllConnection() 
	{
		LogFileWriter.addRecordToLog( TAG + " closeAllConnection: ");

		// Disconnects and closes the service, then stops the scan without checking the adapter.
		// Dropping the instance leaves the static fields (adapter, service, both state fields,
		// scanInterval) with their values. The next instance needs initialize again, because its
		// context and handler are instance fields.
		if (bleService != null) 
		{
			bleService.disconnect();
			bleService.close();
		}

		scanState = ScanState.SCAN_OFF;
		if (scanner != null)
			scanner.stopScan(scanCallback);
		if (instance != null) 
		{
			instance = null;
		}
	}

	/**
	 * The constant names, through toString, are the strings passed to scanStatusChanged.
	 */
	public enum ScanState 
	{
		SCAN_ON, SCAN_OFF;
	}
}
