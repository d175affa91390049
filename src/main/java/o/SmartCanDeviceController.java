/*
 * Runs the BLE session with a SmartCAN device and hands parsed notifications to every registered
 * DataCallback. On CONNECTED, OnConnectionStateChange builds a two-way index of seven notification
 * characteristics and enables the first. Each descriptor-write completion enables the next, and
 * the last triggers a read of the asset serial number. That reply seeds xorKey and the MDID write.
 * The first verification number swaps in a key from nextKey, and later ones get a keep-alive reply
 * plus a user-role read. Diagnostic faults are buffered until the summary count or a 3-second
 * timer. write and read move the state through Gson.
 */
package o;

import ble.BLEManager;
import org.json.JSONObject;
import common.FieldIdReader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;
import com.cat.corelink.ss.csmw_ble.utility.CryptoException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class SmartCanDeviceController extends DeviceController {

    /**
     * Highest index that OnConnectionStateChange assigns in characteristicIndex (seven entries, 0
     * through 6). Here it is only written and restored by write and read, while
     * onCompletedDescriptorWrite tests the literal 6.
     */
    private int lastCharacteristicIndex = 6;
    static final String logPrefix = "SmartCanDeviceController" + ": ";
    /**
     * XOR mask for decoding notifications. It is null until the asset serial number arrives, then
     * the same array as authData, then replaced by nextKey's output on the first verification
     * number. disconnect and DISCONNECTED reset it to null so authentication starts over.
     */
    private byte[] xorKey = null;
    /**
     * Pending fault-flush timer and the main-looper Handler it is posted on. The Handler exists
     * only between CONNECTED and DISCONNECTED, and the diagnostic-data branch removes the old task
     * before posting a new one.
     */
    Runnable faultFlushTask;
    Handler faultHandler;
    /**
     * Faults parsed from diagnostic-data notifications. The list is created on the first fault of
     * a batch and dropped (set to null) by flushFaults.
     */
    ArrayList<FaultInfo> faultList;
    /**
     * Fault count announced by the latest diagnostic summary (first decoded byte, read unsigned).
     * flushFaults and the overflow guard in the diagnostic-data branch reset it and
     * receivedFaultCount to 0.
     */
    private int expectedFaultCount = 0;
    private int receivedFaultCount = 0;
    /**
     * Cleared on CONNECTED, when the last expected fault arrives, and by FaultFlushTimer.
     */
    boolean faultLockHeld = false;
    /**
     * Set when the first accepted user-role notification arrives. Until then, asset-serial
     * notifications drive authentication and keep-alive verification notifications schedule role
     * reads; afterwards, asset-serial data is parsed and forwarded.
     */
    boolean userRoleReceived = false;
    String connectedDeviceName = null;
    /**
     * Credentials stored by connect. encryptKey keys nextKey and mdid is XORed into both
     * authentication writes. authData keeps the raw asset-serial bytes so the verification branch
     * can tell whether the key has been rotated yet.
     */
    byte[] encryptKey = null;
    byte[] mdid = null;
    byte[] authData = null;
    /**
     * Only serialized and restored by write and read.
     */
    private int pollCount;
    /**
     * Device records keyed by device name in insertion order. The map is created in initialize, so
     * initialize must run before any connection or notification callback reaches this object.
     */
    protected Map<String, AnalysisSettings> connectedDevices;
    Runnable roleReadTask;
    SmartCanDeviceConstants uuids = new SmartCanDeviceConstants();
    Handler roleHandler;
    /**
     * Raw map holding both directions: an Integer index to its characteristic UUID, and each UUID
     * back to its Integer index. This lets a descriptor-write completion find its successor.
     */
    LinkedHashMap characteristicIndex;

    public SmartCanDeviceController() {
    }

    @Override
    public BleCallbackHandler InitializeBLEhandler(DeviceController cmd){

        return new SmartCanEngineHandler(cmd);
    }

    @Override
    public void initialize(Context context) {

        LogFileWriter.addRecordToLog(logPrefix + "initialize "  + " context - " + context);

        DeviceConstants.initializeDeviceConstant(DeviceType.SmartCAN); //initialize smart can constants here

        // Reads the constants set up on the line above, so these two calls must keep this order.
        this.deviceConstants = DeviceConstants.getDeviceConstantsFromDeviceType();
        connectedDevices = new LinkedHashMap();
        super.initialize(context);
    }//initialize


    /**
     * Service UUID used as the profile identifier in every BLEManager connect, read, write and
     * notification call made by this controller and RoleReadTimer.
     */
    @Override
    public String getProfileID() {
        return this.uuids.getSERVICE_UUID();
    }

    @Override
    public void connect(String deviceName, byte[] encryptionKey, byte[] mdid, boolean autoConnect) throws UnsupportedOperationException {
        try {
            // The encryption key label is logged without its value.
            LogFileWriter.addRecordToLog(logPrefix + "connect "
                    + " deviceName - " + deviceName
                    + " encryptionKey - "
                    + " mdid - " + Arrays.toString(mdid)
                    + " autoConnect - " + autoConnect
            );


            // Returns without connecting only when both credentials are null. If just one is null,
            // the connection proceeds and that field is stored as null.
            if(mdid == null && encryptionKey == null){
                return;
            }

            encryptKey = encryptionKey;
            this.mdid = mdid;

            DeviceConstants.initializeDeviceConstant(DeviceType.SmartCAN); //initialize smart can constants here
            BLEManager mgr = BLEManager.getInstance();

            if( mgr.connect( deviceName, getProfileID() ) ){
                LogFileWriter.addRecordToLog(logPrefix + "connection started" );
            }

        } catch (Exception ex) {
            // Failures are logged and swallowed, so callers get no exception from here despite the
            // throws clause.
            AppLogger.log(ex);
            LogFileWriter.addRecordToLog(logPrefix + "connect: " + ex.getMessage());
        }

    }

    @Override
    public void disconnect(String deviceName) throws UnsupportedOperationException {
        LogFileWriter.addRecordToLog(logPrefix + "disconnect "
                + " deviceName - " + deviceName
        );

        BLEManager mgr = BLEManager.getInstance();


        // A null name falls back to the remembered connectedDeviceName.
        if (deviceName != null) {
            mgr.disconnect(deviceName);
        } else {
            mgr.disconnect(connectedDeviceName);
        }

        // Clearing the role flag and xorKey makes the next connection redo serial-number
        // authentication. The device record is removed only when DISCONNECTED reaches
        // OnConnectionStateChange.
        userRoleReceived = false;
        xorKey = null;
        connectedDeviceName = null;

    }

    /**
     * Derives the next XOR key. A null or sixteen-zero-byte input returns null. Otherwise it adds
     * 1 to byte 15 in place, so the caller's array changes (0x7F becomes 0x80, 0xFF wraps to
     * 0x00), and encrypts the result with key. A null key, an array shorter than 16 bytes, or any
     * exception also returns null.
     */
    private static byte[] nextKey(byte[] key, byte[] input) {
        byte[] encData = null;

        try {
            if (Arrays.equals(input, new byte[]{0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0}) || input == null) {
                return encData;
            }
            input[15] = (byte) (input[15] + (byte) 1);

            if (key != null) {
                return encryptData(key, input);
            }

        } catch (Exception ex) {
            LogFileWriter.addRecordToLog(logPrefix + " receiveNotificationData: " + ex.getMessage());
        }

        return encData;
    }

    /**
     * Wraps AesCrypto.encrypt. A CryptoException is logged and yields null, which nextKey passes
     * on as the new key; other exceptions propagate to nextKey's catch.
     */
    private static byte[] encryptData(byte[] key, byte[] input) {
        byte[] encData = null;

        try {
            LogFileWriter.addRecordToLog(logPrefix + "encryptData : Input length: " + input.length);

            encData = AesCrypto.encrypt(key, input);

            LogFileWriter.addRecordToLog(logPrefix + "encryptData : Encrypted length: " + encData.length);
            LogFileWriter.addRecordToLog(logPrefix + "---------Input byte encrypted");


        } catch (CryptoException ex) {
            AppLogger.log(ex);
        }

        return encData;
    }

    /**
     * Dispatches one notification by a case-insensitive match of its characteristic UUID. Every
     * branch except asset serial XORs the payload with xorKey before parsing. Any exception,
     * including one thrown by a listener, is logged and ends handling of that notification.
     */
    @Override
    public void receiveNotificationData(NotificationData notificationData) {
        try {

            LogFileWriter.addRecordToLog(logPrefix + " receiveNotificationData:"
                    + " notificationData -" + notificationData.getNotificationDataBytes() +
                    ""
            );

            LogFileWriter.addRecordToLog(logPrefix + " receiveNotificationData: "
                    + " received data for characteristic " + notificationData.getCharacteristicUUID()
            );
            // A fresh constants object is used for the UUID comparisons in this method, while the
            // BLE writes and reads below use the uuids field.
            SmartCanDeviceConstants uuids = new SmartCanDeviceConstants();

            // getConnectedDevice already falls back to a new empty record, and the check below
            // does the same, so parsers always receive a non-null record.
            AnalysisSettings deviceRecord = SmartCanDeviceController.getConnectedDevice(connectedDevices) ;
            if( deviceRecord == null){
                deviceRecord = new AnalysisSettings();
            }

            SmartCanParser parser = new SmartCanParser();
            String character = notificationData.getCharacteristicUUID();
            byte[] data = (notificationData.getNotificationDataBytes());
            LogFileWriter.addRecordToLog(logPrefix + " receiveNotificationData: "
                    + " Recevied notificationn data:" + (Arrays.toString(data))
            );

            if( notificationData.getCharacteristicUUID().equalsIgnoreCase(uuids.getVERIFICATION_NO_CHARACTERISTIC_UUID()) ){


                byte[] key = (notificationData.getNotificationDataBytes());
                // Decodes the verification number with the current mask, which before rotation is
                // still the asset serial number.
                byte[] newData = XorUtil.bin_Xor(key, this.xorKey);

                byte[] newKey = key;
                String newKeyStr = Arrays.toString(key);
                // xorKey equals authData only between the asset-serial exchange and the first
                // verification number, so this branch runs once per connection. The decoded number
                // becomes the next key, and mdid XOR that key is written back. Example: mdid byte
                // 0x12 with key byte 0x34 writes 0x26.
                if (Arrays.equals(xorKey, this.authData)) {

                    // nextKey also increments byte 15 of newData in place. A null result leaves
                    // xorKey null.
                    newKey = this.xorKey = nextKey(this.encryptKey, newData);
                    byte[] writeData = XorUtil.bin_Xor(this.mdid, newKey);
                    String str = Arrays.toString(writeData);

                    BLEManager mgr = BLEManager.getInstance();

                    mgr.writeData(this.getProfileID(), this.uuids.getWR_VERYFICATION_NO_AUTH_CHARACTERISTIC_UUID(), writeData);
                } else {
                    // Every later verification number is answered with a 16-byte block of zeros on
                    // the same auth characteristic.
                    LogFileWriter.addRecordToLog("its dummy notification for verification no to keep connection alive. " + newData);
                    byte[] DummyData_Auth = new byte[]{0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
                    BLEManager mgr = BLEManager.getInstance();
                    mgr.writeData(this.getProfileID(), this.uuids.getWR_VERYFICATION_NO_AUTH_CHARACTERISTIC_UUID(), DummyData_Auth);
                    //then read user role , if it is not received at connection establisment time
                    if (!userRoleReceived) {
                        // While no role has arrived, each such notification issues a role read and
                        // posts RoleReadTimer to read again after 1000 ms. A new Handler replaces
                        // roleHandler each time.
                        roleHandler = new Handler(Looper.getMainLooper());
                        LogFileWriter.addRecordToLog("read user ID and role in case of notification missed.");

                        mgr.readData(this.getProfileID(), this.uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID());
                        roleReadTask = new RoleReadTimer(this);
                        roleHandler.postDelayed(roleReadTask, 1000);
                    }
                }

                String newKeyStr1 = Arrays.toString(xorKey);

            } else if( notificationData.getCharacteristicUUID().equalsIgnoreCase( uuids.getRD_ASSET_SERIAL_NO_CHARACTERISTIC_UUID()) ){

                // Before a role is known, this notification is the authentication seed. After that
                // it carries asset data, which is forwarded without XOR decoding.
                if (!userRoleReceived) {
                    byte[] key = (notificationData.getNotificationDataBytes());

                    String newKeyStr = Arrays.toString(key);
                    byte[] newKey = this.mdid;
                    byte[] newData = (notificationData.getNotificationDataBytes());
                    // Only the first serial number of a connection is used. The raw bytes become
                    // both authData and xorKey, and mdid XOR those bytes is written to the MDID
                    // auth characteristic. A null payload calls disconnect first.
                    if (xorKey == null) {
                        this.authData = newData;
                        if (newData == null) {
                            disconnect(connectedDeviceName);
                        }

                        this.xorKey = this.authData;
                        byte[] writeData = XorUtil.bin_Xor(newKey, this.xorKey);

                        BLEManager mgr = BLEManager.getInstance();

                        mgr.writeData(this.getProfileID(), this.uuids.getWR_MDID_AUTH_CHARACTERISTIC_UUID(), writeData);
                    }
                } else {
                    LogFileWriter.addRecordToLog( logPrefix +  "Smart Can AssestSerial No data. " +
                            Arrays.toString(data));

                    for (DataCallback deviceDataListener: callbacks) {

                        LogFileWriter.addRecordToLog( logPrefix +  " receiveNotificationData: "
                                + " registered callbacks called OnDeviceDataChanged "
                                + ", registercallbacks size :"+ callbacks.size()
                        );

                        deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanAssetData(data));
                    }
                }

            } else if( notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_CHARACTERISTIC_UUID() ) ){

                // CAN data is unmasked with xorKey and parsed into the connected device's record.
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);
                String str = Arrays.toString(newData);
                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                        + " received notification for CAN data Char "
                        + Arrays.toString(data)
                );

                for (DataCallback deviceDataListener: callbacks) {

                    LogFileWriter.addRecordToLog( logPrefix+ " receiveNotificationData: "
                            + " registered callbacks called OnDeviceDataChanged "
                            + ", registercallbacks size :"+ callbacks.size()
                    );

                    // The parse runs inside the loop, so it is repeated for each registered
                    // callback.
                    deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanData(newData , deviceRecord));
                }

            } else if( notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_DIAGNISTICS_SUMMARY_CHARACTERISTIC_UUID() ) ){
                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                                + " received notification for diagnostic summry Char"
                                + Arrays.toString(data)
                );
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);
                String newDataeadble1 = Arrays.toString(data);

                for (DataCallback deviceDataListener: callbacks) {

                    LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                            + " registered callbacks called OnDeviceDataChanged "
                            + ", registercallbacks size :"+ callbacks.size()
                    );

                    deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanDignosticSummery(newData, deviceRecord));
                }
                // Listeners get the summary first; then its first decoded byte, read unsigned,
                // sets how many fault notifications to collect. Example: 0xFE means 254 faults.
                expectedFaultCount = newData[0] & 0xFF;

            } else if( notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_DIAGNISTICS_DATA_CHARACTERISTIC_UUID() ) ){
                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                                + " received notification for diagnostic data Char"
                                + Arrays.toString(data)
                );

                String newDataeadble = Arrays.toString(data);

                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData:  notifiedFaultCount " + receivedFaultCount
                                + " requestFaultCount " + expectedFaultCount
                );

                // A fault with no announced count, or one past the announced count, resets both
                // counters and is dropped. After a flush expectedFaultCount is 0, so stray faults
                // are dropped until the next summary.
                if( (receivedFaultCount > expectedFaultCount ) || (expectedFaultCount == 0) ){

                    receivedFaultCount = expectedFaultCount = 0;
                    return;
                }
                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                                + " current no of faults returned are less than total fault count, current falut count: " + receivedFaultCount
                );

                if( faultList == null ){
                    faultList = new ArrayList<>();
                }
                // Each fault is unmasked, parsed and buffered. The 3000 ms flush timer is then
                // restarted, so a batch is still delivered once faults stop arriving, even if some
                // never come.
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);
                faultList.add(parser.parseSmartCanDignosticData(newData , deviceRecord));
                receivedFaultCount++;

                try {
                    faultHandler.removeCallbacks(faultFlushTask);
                } catch (Exception e) {
                    AppLogger.log(e);
                }
                faultFlushTask = new FaultFlushTimer(this);
                faultHandler.postDelayed(faultFlushTask, 3000);

                // Example: a summary announcing 3 faults flushes on the third fault notification.
                // If only two arrive, FaultFlushTimer flushes those two 3000 ms after the second.
                if (receivedFaultCount == expectedFaultCount) {
                    faultLockHeld = false;
                    LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                                    + " dignostic data lock released and responce data called" );
                    LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                                    + " last fault received sending all faults to application. total faults sent to client : " + faultList.size()
                    );
                    flushFaults(deviceRecord);
                    try {
                        // The timer posted above is cancelled because the batch has already been
                        // delivered.
                        faultHandler.removeCallbacks(faultFlushTask);
                    } catch (Exception e) {AppLogger.log(e);}
                }

            } else if(   notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID() ) ){
                byte[] key = ( notificationData.getNotificationDataBytes() );
                String newKeyStr = Arrays.toString(key);


                // User ID and role are unmasked with xorKey and validated in handleUserRole.
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);

                LogFileWriter.addRecordToLog(logPrefix + "Smart Can User Role Data. " +
                        Arrays.toString(newData));

                handleUserRole(newData, parser);

            } else if(   notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_WRITE_DATA_ACK_CHARACTERISTIC_UUID() ) ) {

                // Write acknowledgements and, below, peripheral ID data are unmasked and forwarded
                // without a device record.
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);
                LogFileWriter.addRecordToLog(logPrefix + "Smart Can Write Ack Data. " +
                        Arrays.toString(newData));

                for (DataCallback deviceDataListener: callbacks) {

                    LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                            + " registered callbacks called OnDeviceDataChanged "
                            + ", registercallbacks size :"+ callbacks.size()
                    );

                    deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanWriteAcknowledgement(newData));
                }

            } else if(   notificationData.getCharacteristicUUID() .equalsIgnoreCase( uuids.getRD_PERIPHERAL_ID_CHARACTERISTIC_UUID() ) ) {
                byte[] newData = XorUtil.bin_Xor(data, this.xorKey);

                LogFileWriter.addRecordToLog(logPrefix + "Smart Can PeripheralId data. " +
                        Arrays.toString(newData));

                for (DataCallback deviceDataListener: callbacks) {

                    LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                            + " registered callbacks called OnDeviceDataChanged "
                            + ", registercallbacks size :"+ callbacks.size()
                    );

                    deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanPeripheralIDData(newData));
                }
            }
        } catch (Exception ex) {
            AppLogger.log(ex);
            LogFileWriter.addRecordToLog(logPrefix + " receiveNotificationData Crash : " + ex.getMessage());
        }
    }

    /**
     * Checks byte 6 of the decoded role data. The values -6, -5, -4, -3 and 0 each report a fixed
     * error code through OnErrorReceived and stop. -7 reports 1131 when bytes 0 to 5 equal mdid,
     * and 19 otherwise. Any other value is accepted: the first acceptance cancels the role timer
     * and reports CONNECTED to the base class, and every acceptance forwards the parsed role to
     * each callback. Data shorter than 7 bytes throws and is only logged.
     */
    private void handleUserRole(byte[] newData, SmartCanParser parser) {
        try{
            if (newData[6] == -6) { //Role ID
                OnErrorReceived( BLEManager.getInstance().createErrorJSONObject(1125) );
                return;
            }
            else if (newData[6] == -5) {

                OnErrorReceived( BLEManager.getInstance().createErrorJSONObject( 1126 ) );
                return;
            }
            else if (newData[6] == -4) {

                OnErrorReceived( BLEManager.getInstance().createErrorJSONObject( 1127 ) );
                return;
            }
            else if (newData[6] == -3) {

                OnErrorReceived( BLEManager.getInstance().createErrorJSONObject( 1128 ) );
                return;
            }
            else if(newData[6] == (byte)0){

                OnErrorReceived( BLEManager.getInstance().createErrorJSONObject( 1130 ) );
                return;
            }
            else if(newData[6] == (byte)-7){
                byte[] IdData = null;

                try {
                    IdData = Arrays.copyOfRange( newData, 0, 6);
                } catch (Exception ex) {
                    AppLogger.log(ex);
                }

                // Arrays.equals is false for a different length, so an mdid that is not exactly 6
                // bytes always yields code 19.
                if(Arrays.equals(this.mdid, IdData)){

                    OnErrorReceived(BLEManager.getInstance().createErrorJSONObject(1131));
                }else{

                    OnErrorReceived(BLEManager.getInstance().createErrorJSONObject(19));
                }
                return;
            }
            else if(!userRoleReceived){
                cancelRoleReadTimer();
                LogFileWriter.addRecordToLog( logPrefix + " sendStateConnectedToConnectionCallback: User ID notification received, connection call back triggered." );

                userRoleReceived = true;
                // The override's CONNECTED branch does not call super, so this is where base-class
                // listeners first learn of the connection. userRoleReceived keeps this to once per
                // connection.
                super.OnConnectionStateChange(connectedDeviceName,ConnectionState.CONNECTED, null);

            }


            for (DataCallback deviceDataListener: callbacks) {

                LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                        + " registered callbacks called OnDeviceDataChanged "
                        + ", registercallbacks size :"+ callbacks.size()
                );

                deviceDataListener.OnDeviceDataChanged(parser.parseSmartCanUserRoleID(newData));
            }

        } catch (Exception ex) {
            AppLogger.log(ex);
        }
    }

    /**
     * Delivers the buffered faults to each callback as one diagnostic-data notification on the
     * given record. It then detaches the list from the record, drops faultList and zeroes both
     * counters. A null record returns early and leaves the buffer and counters as they are.
     * Listeners see the list on the record only during the call; the ArrayList itself is dropped,
     * not emptied.
     */
    final void flushFaults(AnalysisSettings deviceRecord) {
        if (deviceRecord == null) {return;}
        deviceRecord.setCanRequestType(DiagnosticRequestType.ECAN_DIAGNO_DATA);
        deviceRecord.setIsNotification(true);
        deviceRecord.setDignosticDataList(faultList);
        for (DataCallback deviceDataListener : callbacks) {
            LogFileWriter.addRecordToLog( logPrefix + " receiveNotificationData: "
                    + " registered callbacks called OnDeviceDataChanged "
                    + ", registercallbacks size :"+ callbacks.size()
            );
            deviceDataListener.OnDeviceDataChanged(deviceRecord);
        }
        deviceRecord.setDignosticDataList(null);
        faultList = null;
        receivedFaultCount = expectedFaultCount = 0;
    }
    /**
     * CONNECTED starts the notification chain and creates faultHandler but is not forwarded to
     * super; that happens only after a user role is accepted. DISCONNECTED clears session state
     * and is forwarded. Other states only cancel the role timer and register the record.
     */
    @Override
    public void OnConnectionStateChange( String deviceName, final ConnectionState state, final JSONObject errorObj ) {
        LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                + " deviceName - " + deviceName
                + " state - " + state
                + " errorObj - " + errorObj
        );

        cancelRoleReadTimer();

        // An unknown name gets a connected record stamped with the current time, even on
        // DISCONNECTED, where it is removed again at the end.
        if( !connectedDevices.containsKey(deviceName) ){
            AnalysisSettings deviceEntry = new AnalysisSettings(this);
            deviceEntry.setConnected(true);
            deviceEntry.setLastSeen(new Date());
            deviceEntry.setName(deviceName);
            connectedDevices.put(deviceName, deviceEntry);
        }

        // findDevice matches case-insensitively, so this may return an existing record whose key
        // differs only in case.
        AnalysisSettings deviceRecord = findDevice(deviceName, this.connectedDevices);

        if (state == ConnectionState.CONNECTED) {
            // connectedDeviceName is what disconnect falls back to and what handleUserRole reports
            // as connected.
            connectedDeviceName = deviceName;
            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " device connected" );
            if(deviceRecord != null) {
                deviceRecord.setConnected(true);
            }
            faultLockHeld = false;

            characteristicIndex = new LinkedHashMap<Integer, String>();

            SmartCanDeviceConstants uuids = new SmartCanDeviceConstants();

            int index = 0;
            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " set characteristic notification for Verification no." );
            // Each characteristic is stored twice: index++ puts it under the current index, then
            // index-1 maps its UUID back to that same index. Example: the first put uses 0 and
            // leaves index at 1, so the verification UUID maps back to 0. The order of these pairs
            // fixes the order in which notifications are enabled.
            characteristicIndex.put( index ++ , uuids.getVERIFICATION_NO_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getVERIFICATION_NO_CHARACTERISTIC_UUID() , index-1 );

            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " set characteristic notification for User ID and User Role." );
            characteristicIndex.put( index ++ , uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID() , index-1 );

            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                                            + " set characteristic notification for dignostics summry" );
            characteristicIndex.put( index ++ , uuids.getRD_DIAGNISTICS_SUMMARY_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_DIAGNISTICS_SUMMARY_CHARACTERISTIC_UUID() , index-1 );

            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                                            + " set characteristic notification for can data" );
            characteristicIndex.put( index ++, uuids.getRD_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_CHARACTERISTIC_UUID() , index-1 );


            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                                            + " set charachetristic notification for dignostics data" );
            characteristicIndex.put( index ++, uuids.getRD_DIAGNISTICS_DATA_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_DIAGNISTICS_DATA_CHARACTERISTIC_UUID() , index-1 );

            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " set charachetristic notification for Write Ack data" );
            characteristicIndex.put( index ++, uuids.getRD_WRITE_DATA_ACK_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_WRITE_DATA_ACK_CHARACTERISTIC_UUID() , index-1 );

            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " set charachetristic notification for peripheral ID" );
            characteristicIndex.put( index ++, uuids.getRD_PERIPHERAL_ID_CHARACTERISTIC_UUID() );
            characteristicIndex.put( uuids.getRD_PERIPHERAL_ID_CHARACTERISTIC_UUID() , index-1 );

            // Only index 0 is enabled here; onCompletedDescriptorWrite enables each following
            // index as its predecessor's descriptor write completes.
            BLEManager.getInstance().setCharacteristicNotification(this.getProfileID(), (String) this.characteristicIndex.get(0), true);

            // The diagnostic-data branch needs this Handler to post its flush timer.
            faultHandler = new Handler(Looper.getMainLooper());
        } else if (state == ConnectionState.DISCONNECTED) {
            LogFileWriter.addRecordToLog( logPrefix + "OnConnectionStateChange: "
                    + " device disConnected" );

            if( deviceRecord != null ) {
                deviceRecord.setConnected(false);
                deviceRecord.setLastSeen(new Date());
            }

            try {
                // A pending flush is cancelled so FaultFlushTimer does not fire for a finished
                // session. Exceptions, such as from a null Handler, are only logged.
                faultHandler.removeCallbacks(faultFlushTask);
            } catch (Exception ex) {
                AppLogger.log(ex);
            }

            faultHandler = null;
            userRoleReceived = false;
            xorKey = null;
            connectedDeviceName = null;

            // Once removed, the record is no longer returned by getConnectedDevice or findDevice.
            connectedDevices.remove(deviceName);

            super.OnConnectionStateChange(deviceName, state, errorObj);
        }
    }//OnConnectionStateChange

    /**
     * Removes a pending RoleReadTimer from roleHandler and drops the Handler. Any failure is only
     * logged, and roleReadTask keeps its last value.
     */
    private void cancelRoleReadTimer() {
        LogFileWriter.addRecordToLog( "Invalidating User Role Read Timer." );

        try{
            if( roleReadTask != null) {
                roleHandler .removeCallbacks(roleReadTask);
            }
        }catch (Exception ex) {
            AppLogger.log(ex);
        }

        roleHandler = null;
    }

    /**
     * Advances the notification chain. The descriptor string is upper-cased and looked up in
     * characteristicIndex, so the stored UUIDs must be upper-case or the int cast of the null
     * result throws. Index 6, the peripheral ID, ends the chain with a read of the asset serial
     * number. Any other index enables index+1; for example, completion for index 0 enables the
     * user-role characteristic at 1. status and errorObj are not consulted.
     */
    @Override
    public void onCompletedDescriptorWrite(String deviceName, String descriptor, int status, JSONObject errorObj) {

        String key = descriptor.toUpperCase();
        int index = (int) this.characteristicIndex.get( String.valueOf(key) );
        if(index == 6){
            BLEManager.getInstance().readData(this.getProfileID(), uuids.getRD_ASSET_SERIAL_NO_CHARACTERISTIC_UUID());
        }else{
            index = index+1;
            String str = (String)this.characteristicIndex.get(index);
            BLEManager.getInstance().setCharacteristicNotification(this.getProfileID(), (String)this.characteristicIndex.get(index), true);
        }
    }

    /**
     * Returns the first record in map order whose isConnected is true. When none is connected, it
     * returns a new empty AnalysisSettings instead of null.
     */
    static AnalysisSettings getConnectedDevice( Map<String,AnalysisSettings> connectedDeviceListCache ){
        LogFileWriter.addRecordToLog( logPrefix
                + "getConnectedDeviceData: "
                + " connectedDeviceListCache - " + connectedDeviceListCache
        );

        for (String i:connectedDeviceListCache.keySet()) {

            if (connectedDeviceListCache.get(i).isConnected()==true) {
                return connectedDeviceListCache.get( i );
            }
        }

        return new AnalysisSettings();
    }

    /**
     * Case-insensitive search over the map's keys, taking the first match in insertion order. Like
     * getConnectedDevice, it returns a new empty record rather than null when no key matches.
     */
    private static AnalysisSettings findDevice(String deviceName, Map<String,AnalysisSettings> connectedDeviceListCache ){
        LogFileWriter.addRecordToLog( logPrefix
                + "getDeviceDataFromDeviceName: "
                + " connectedDeviceListCache - " + connectedDeviceListCache
                + " deviceName - " + deviceName
        );

        for (String i: connectedDeviceListCache.keySet()) {

            if( deviceName.equalsIgnoreCase(i) ){
                return connectedDeviceListCache.get( i );
            }
        }

        return new AnalysisSettings();
    }

    /**
     * Serializes this controller as one JSON object. Each field goes under a numeric id from
     * nameWriter and is skipped when TypeAdapterResolver.requireExpose is true, and int and
     * boolean fields are boxed for the resolved adapter. writeBaseFields adds the inherited fields
     * before the object closes. Any Throwable is rethrown unchecked through sneakyThrow.
     */
    public final void write(Gson gson, JsonWriter writer, FieldNameWriter nameWriter) {
        try {
            Class byteArrayType = byte[].class;
            writer.beginObject();
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 46);
                Integer value0 = this.lastCharacteristicIndex;
                TypeAdapterResolver.resolve(gson, int.class, value0).write(writer, value0);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 433);
                byte[] value1 = this.xorKey;
                TypeAdapterResolver.resolve(gson, byteArrayType, value1).write(writer, value1);
            }
            // reference fields are skipped when they point back at this object
            if (this != (Object) this.connectedDevices && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 434);
                // ConnectedDevicesType is the type argument used to resolve the map adapter. read
                // passes the same type to gson.getAdapter, and faultList uses ItemListToken the
                // same way.
                ConnectedDevicesType type2 = new ConnectedDevicesType();
                Map<String, AnalysisSettings> value2 = this.connectedDevices;
                TypeAdapterResolver.resolve(gson, type2, value2).write(writer, value2);
            }
            if (this != (Object) this.connectedDeviceName && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 525);
                String value3 = this.connectedDeviceName;
                TypeAdapterResolver.resolve(gson, String.class, value3).write(writer, value3);
            }
            if (this != (Object) this.faultList && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 640);
                ItemListToken type4 = new ItemListToken();
                ArrayList<FaultInfo> value4 = this.faultList;
                TypeAdapterResolver.resolve(gson, type4, value4).write(writer, value4);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 172);
                byte[] value5 = this.encryptKey;
                TypeAdapterResolver.resolve(gson, byteArrayType, value5).write(writer, value5);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 146);
                byte[] value6 = this.authData;
                TypeAdapterResolver.resolve(gson, byteArrayType, value6).write(writer, value6);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 92);
                Integer value7 = this.pollCount;
                TypeAdapterResolver.resolve(gson, int.class, value7).write(writer, value7);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 701);
                Boolean value8 = this.faultLockHeld;
                TypeAdapterResolver.resolve(gson, boolean.class, value8).write(writer, value8);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 549);
                byte[] value9 = this.mdid;
                TypeAdapterResolver.resolve(gson, byteArrayType, value9).write(writer, value9);
            }
            if (this != (Object) this.characteristicIndex && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 22);
                LinkedHashMap value10 = this.characteristicIndex;
                TypeAdapterResolver.resolve(gson, LinkedHashMap.class, value10).write(writer, value10);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 750);
                Integer value11 = this.receivedFaultCount;
                TypeAdapterResolver.resolve(gson, int.class, value11).write(writer, value11);
            }
            if (!TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 37);
                Integer value12 = this.expectedFaultCount;
                TypeAdapterResolver.resolve(gson, int.class, value12).write(writer, value12);
            }
            if (this != (Object) this.uuids && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 338);
                SmartCanDeviceConstants value13 = this.uuids;
                TypeAdapterResolver.resolve(gson, SmartCanDeviceConstants.class, value13).write(writer, value13);
            }
            if (this != (Object) this.faultHandler && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 246);
                Handler value14 = this.faultHandler;
                TypeAdapterResolver.resolve(gson, Handler.class, value14).write(writer, value14);
            }
            if (this != (Object) this.faultFlushTask && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 19);
                Runnable value15 = this.faultFlushTask;
                TypeAdapterResolver.resolve(gson, Runnable.class, value15).write(writer, value15);
            }
            if (this != (Object) this.roleHandler && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 28);
                Handler value16 = this.roleHandler;
                TypeAdapterResolver.resolve(gson, Handler.class, value16).write(writer, value16);
            }
            if (this != (Object) this.roleReadTask && !TypeAdapterResolver.requireExpose(gson)) {
                nameWriter.writeName(writer, 197);
                Runnable value17 = this.roleReadTask;
                TypeAdapterResolver.resolve(gson, Runnable.class, value17).write(writer, value17);
            }
            // Inherited fields are written inside the same object, after this class's fields and
            // before endObject.
            writeBaseFields(gson, writer, nameWriter);
            writer.endObject();
        } catch (Throwable throwable0) {
            throw sneakyThrow(throwable0);
        }
    }

    /**
     * Reads one JSON object, mapping each name to a numeric id through nameReader and assigning
     * the matching field. Ids the switch does not know, and every id while requireExpose is true,
     * go to readBaseField. A JSON null sets reference fields to null but leaves int and boolean
     * fields unchanged; either way, nextNull consumes the null token.
     */
    public final void read(Gson gson, JsonReader reader, FieldIdReader nameReader) {
        try {
            Class byteArrayType = byte[].class;
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldId = nameReader.nextFieldId(reader);
                // Peeking only checks for null; the value itself is still unread at this point.
                boolean present = reader.peek() != JsonToken.NULL;
                if (!TypeAdapterResolver.requireExpose(gson)) {
                    switch (fieldId) {
                        case 34:
                            if (present) {
                                this.mdid = (byte[]) gson.getAdapter(byteArrayType).read(reader);
                                // Each case ends in continue so that readBaseField does not try to
                                // read the same value a second time.
                                continue;
                            }
                            this.mdid = null;
                            reader.nextNull();
                            continue;
                        case 111:
                            if (present) {
                                this.roleHandler = gson.getAdapter(Handler.class).read(reader);
                                continue;
                            }
                            this.roleHandler = null;
                            reader.nextNull();
                            continue;
                        case 120:
                            if (present) {
                                this.lastCharacteristicIndex = gson.getAdapter(Integer.class).read(reader).intValue();
                                continue;
                            }
                            reader.nextNull();
                            continue;
                        case 172:
                            if (present) {
                                this.roleReadTask = gson.getAdapter(Runnable.class).read(reader);
                                continue;
                            }
                            this.roleReadTask = null;
                            reader.nextNull();
                            continue;
                        case 208:
                            if (present) {
                                this.faultFlushTask = gson.getAdapter(Runnable.class).read(reader);
                                continue;
                            }
                            this.faultFlushTask = null;
                            reader.nextNull();
                            continue;
                        case 242:
                            if (present) {
                                this.connectedDevices = (Map) gson.getAdapter(new ConnectedDevicesType()).read(reader);
                                continue;
                            }
                            this.connectedDevices = null;
                            reader.nextNull();
                            continue;
                        case 256:
                            if (present) {
                                this.faultHandler = gson.getAdapter(Handler.class).read(reader);
                                continue;
                            }
                            this.faultHandler = null;
                            reader.nextNull();
                            continue;
                        case 312:
                            if (present) {
                                this.pollCount = gson.getAdapter(Integer.class).read(reader).intValue();
                                continue;
                            }
                            reader.nextNull();
                            continue;
                        case 365:
                            if (present) {
                                this.authData = (byte[]) gson.getAdapter(byteArrayType).read(reader);
                                continue;
                            }
                            this.authData = null;
                            reader.nextNull();
                            continue;
                        case 467:
                            if (present) {
                                this.faultLockHeld = gson.getAdapter(Boolean.class).read(reader);
                                continue;
                            }
                            reader.nextNull();
                            continue;
                        case 470:
                            if (present) {
                                this.connectedDeviceName = gson.getAdapter(String.class).read(reader);
                                continue;
                            }
                            this.connectedDeviceName = null;
                            reader.nextNull();
                            continue;
                        case 597:
                            if (present) {
                                this.xorKey = (byte[]) gson.getAdapter(byteArrayType).read(reader);
                                continue;
                            }
                            this.xorKey = null;
                            reader.nextNull();
                            continue;
                        case 598:
                            if (present) {
                                this.receivedFaultCount = gson.getAdapter(Integer.class).read(reader).intValue();
                                continue;
                            }
                            reader.nextNull();
                            continue;
                        case 699:
                            if (present) {
                                this.expectedFaultCount = gson.getAdapter(Integer.class).read(reader).intValue();
                                continue;
                            }
                            reader.nextNull();
                            continue;
                        case 731:
                            if (present) {
                                this.characteristicIndex = gson.getAdapter(LinkedHashMap.class).read(reader);
                                continue;
                            }
                            this.characteristicIndex = null;
                            reader.nextNull();
                            continue;
                        case 732:
                            if (present) {
                                this.uuids = gson.getAdapter(SmartCanDeviceConstants.class).read(reader);
                                continue;
                            }
                            this.uuids = null;
                            reader.nextNull();
                            continue;
                        case 771:
                            if (present) {
                                this.faultList = (ArrayList) gson.getAdapter(new ItemListToken()).read(reader);
                                continue;
                            }
                            this.faultList = null;
                            reader.nextNull();
                            continue;
                        case 791:
                            if (present) {
                                this.encryptKey = (byte[]) gson.getAdapter(byteArrayType).read(reader);
                                continue;
                            }
                            this.encryptKey = null;
                            reader.nextNull();
                            continue;
                        default:
                            // Leaving the switch lets the unknown id fall through to
                            // readBaseField.
                            break;
                    }
                }
                readBaseField(gson, reader, fieldId);
            }
            reader.endObject();
        } catch (Throwable throwable0) {
            throw sneakyThrow(throwable0);
        }
    }

    /**
     * Rethrows any Throwable without declaring it. T is inferred as RuntimeException at each call
     * site and the cast is unchecked and erased, so checked exceptions from the Gson stream pass
     * through unwrapped. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
