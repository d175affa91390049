/*
 * Runs one Bluetooth LE GATT connection as an Android bound service and reports what happens as
 * system broadcasts, sent through the context stored by initialize. A caller initializes and then
 * connects. connectGatt runs on the main looper, and from there the callback object drives the
 * flow: a connection starts service discovery, and discovery queues notification-enable descriptor
 * writes and then sends the connected and services-discovered broadcasts. Incoming values are
 * wrapped and broadcast as data-available. An accepted write arms a timer that polls by reading
 * the characteristic while no data arrives, and a separate timer reads RSSI every three seconds
 * and rebuilds the GATT client when that read is refused. A disconnect cancels the timers, and the
 * disconnected callback then closes the client and nulls it.
 */
package com.cat.corelink.ss.csmw_ble.ble_abstraction;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;

import com.cat.corelink.ss.csmw_ble.data_model.NotificationModel.NotificationData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import util.BroadcastActions;
import o.DeviceConstants;
import o.AppLogger;
import o.LogFileWriter;

public class BluetoothLeService extends Service {
    /**
     * Each action string ends with BroadcastActions.SUFFIX, so receivers must register for the
     * suffixed value. The STATE extra on the connect, disconnect and descriptor broadcasts carries
     * a GATT status int.
     */
    public static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED" + BroadcastActions.SUFFIX;
    public static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED" + BroadcastActions.SUFFIX;
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED" + BroadcastActions.SUFFIX;
    public static final String ACTION_DATA_AVAILABLE = "com.example.bluetooth.le.ACTION_DATA_AVAILABLE" + BroadcastActions.SUFFIX;
    public static final String ACTION_RSSI_READ = "com.example.bluetooth.le.EXTRA_DATA" + BroadcastActions.SUFFIX;
    public static final String ACTION_DESCRIPTOR_WRITE = "com.example.bluetooth.le.DESCRPTOR_WRITE_COMPLETE" + BroadcastActions.SUFFIX;
    public static final String ACTION_NOTIFY_ERROR = "NOTIFY_ERROR" + BroadcastActions.SUFFIX;
    static final String TAG = "BluetoothLeService" + ": ";
    /**
     * Set by initialize and used for every broadcast and for the main looper in connect. Because
     * it is static, all instances share it, and it stays null until initialize runs, so a
     * broadcast before then throws NullPointerException.
     */
    private static Context appContext;

    /**
     * Static and shared by all instances. Only WaitForNotificationTask reads and changes it, to
     * decide when repeated polling should end in a disconnect.
     */
    public static int readFailureCount = 0;
    /**
     * Created lazily by writeCharacteristic. It is cancelled and set to null when a successful
     * read or a non-empty notification arrives, or on disconnect, so the next write creates a
     * fresh Timer.
     */
    Timer notificationTimer = null;
    boolean waitingForNotification = false;
    /**
     * Reset to false by connect and set true by a successful read or a non-empty notification.
     * WaitForNotificationTask only polls while it is false.
     */
    boolean notificationReceived;
    /**
     * Created by connect and cancelled on disconnect or when the link drops. Its task uses the
     * current bluetoothGatt field, so it follows any client that the task itself recreates.
     */
    Timer rssiTimer;
    TimerTask rssiTimerTask;
    private Handler mainHandler;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private String deviceAddress;
    /**
     * FIFO of CCC descriptor writes. The list also serves as the lock for itself and for
     * descriptorWritePending, which is true while one write has been accepted by the GATT client
     * and its onDescriptorWrite has not yet arrived.
     */
    private final ArrayList<BluetoothGattDescriptor> pendingDescriptorWrites = new ArrayList<>();
    private boolean descriptorWritePending = false;
    /**
     * The platform invokes these methods on a binder thread, not the main thread, so the fields
     * they change are shared with the timer threads and with callers.
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange: Status - " + status + " NewState - " + newState);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange:" + e.getMessage());
            }
            try {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Raising the priority before discovery shortens the connection interval; the
                    // request's result is only logged.
                    boolean b = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange:  requestConnectionPriority ::: " + b);
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange:  Connected to GATT server. Attempting to start service discovery:");

                    // The discovery result arrives in onServicesDiscovered, which is where
                    // ACTION_GATT_CONNECTED is broadcast, so listeners hear of the connection only
                    // after discovery succeeds.
                    BluetoothLeService.this.bluetoothGatt.discoverServices();

                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange:  Disconnected  cancelling RSSI Timer. Disconnected from GATT server.");
                    // Cancelling stops RSSI polling before close() releases the client. The field
                    // keeps the cancelled timer until connect replaces it.
                    if (BluetoothLeService.this.rssiTimer != null) {
                        BluetoothLeService.this.rssiTimer.cancel();
                    }

                    final String intentAction = ACTION_GATT_DISCONNECTED;
                    // clean-up the connection when device disconnected
                    BluetoothLeService.this.close();

                    try {
                        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate: action - " + intentAction + " status - " + status);
                    } catch (Exception e) {
                        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate:" + e.getMessage());
                    }
                    final Intent intent1 = new Intent(intentAction);
                    // STATE carries the callback's status argument, not newState.
                    intent1.putExtra("STATE", status);

                    appContext.sendBroadcast(intent1);
                }
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onConnectionStateChange: " + e.getMessage());
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered: gatt - " + gatt + " status - " + status);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered:" + e.getMessage());
            }
            // When discovery fails, only a log line is written, so listeners waiting for the
            // connected action get no event at all.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered:  Service Discovered successfully ");

                // Get the notification uuids for the device type
                final ArrayList<String> strArray = DeviceConstants.getDeviceConstantsFromDeviceType().getNotificationServiceUuidList();
                // Without a UUID list the method returns before sending either the connected or
                // the discovered broadcast.
                if (strArray == null)
                    return;
                // Set for all notification services
                synchronized (pendingDescriptorWrites) {
                    pendingDescriptorWrites.clear();
                    descriptorWritePending = false;
                }
                // Each entry is a characteristic UUID under the device type's SERVICE_UUID. The
                // first descriptor write starts at once and the rest follow one per
                // onDescriptorWrite callback, so some may still be in flight when the broadcasts
                // below go out.
                for (final String str : strArray) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered:  Setting notification for service. " + str);
                    BluetoothLeService.this.setCharacteristicNotification(DeviceConstants.getDeviceConstantsFromDeviceType().getSERVICE_UUID(), str,
                            true);
                }

                // Send the connection notification
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered:  Sending Connection notification to ble manager. ");

                // Both broadcasts carry GATT_SUCCESS as STATE: connected first, then
                // services-discovered.
                int status1 = BluetoothGatt.GATT_SUCCESS;
                final String intentAction = ACTION_GATT_CONNECTED;
                try {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate: action - " + intentAction + " status - " + status1);
                } catch (Exception e) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate:" + e.getMessage());
                }
                final Intent intent1 = new Intent(intentAction);
                intent1.putExtra("STATE", status1);
                appContext.sendBroadcast(intent1);

                // Send the Service Discovered notification
                status1 = BluetoothGatt.GATT_SUCCESS;
                final String intentAction2 = ACTION_GATT_SERVICES_DISCOVERED;
                try {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate: action - " + intentAction2 + " status - " + status1);
                } catch (Exception e) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate:" + e.getMessage());
                }
                final Intent intent2 = new Intent(intentAction2);
                intent2.putExtra("STATE", status1);
                appContext.sendBroadcast(intent2);
            } else {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onServicesDiscovered:  Service Discovery not successful. ");
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicRead: gatt - " + gatt + " Characteristic - " + characteristic.getUuid() + " status - " + status);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicRead:" + e.getMessage());
            }
            // A successful read marks data as received and cancels the polling timer, which ends
            // WaitForNotificationTask runs. The value is then broadcast through broadcastUpdate.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                notificationReceived = true;
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicRead:   characteristic read successful");

                if (BluetoothLeService.this.notificationTimer != null) {
                    BluetoothLeService.this.notificationTimer.cancel();
                    BluetoothLeService.this.notificationTimer = null;
                    BluetoothLeService.this.waitingForNotification = false;
                }

                BluetoothLeService.broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);

            } else {
                // A failed read leaves notificationReceived unchanged, so the polling task reads
                // again on its next tick, and each failure also sends ACTION_NOTIFY_ERROR.
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicRead:   characteristic read not successful.");
                Intent intent = new Intent(ACTION_NOTIFY_ERROR);
                intent.putExtra("ErrorString", "ERR_BLE_REQUEST_FAILED");
                // Broadcast the error
                appContext.sendBroadcast(intent);
            }

        }

        /**
         * This method is called when a new notification is received for a service
         * This method broadcast the notification
         */
        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged: gatt - " + gatt + " Characteristic - " + characteristic.getUuid());

                // The value is hex-dumped for the log. For example, the bytes {0x01, (byte) 0xAB}
                // become "01 AB ".
                final byte[] data = characteristic.getValue();
                // Only a non-empty value counts as received data and stops the polling timer; an
                // empty value leaves polling running.
                if (data != null && data.length > 0) {
                    notificationReceived = true;
                    final StringBuilder stringBuilder = new StringBuilder(data.length);
                    for (final byte byteChar : data) {
                        stringBuilder.append(String.format("%02X ", byteChar));
                    }
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged:   characteristic change successful " + stringBuilder);
                    if (BluetoothLeService.this.notificationTimer != null) {
                        BluetoothLeService.this.notificationTimer.cancel();
                        BluetoothLeService.this.notificationTimer = null;
                        BluetoothLeService.this.waitingForNotification = false;
                    }
                } else {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged:   characteristic change not successful.");
                }
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged:" + e.getMessage());
            }
            // This call sits outside the try, so it is made for empty values and after logging
            // failures too. broadcastUpdate then leaves out the data extra when the value is
            // empty.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged: gatt - " + gatt + " rssi - " + rssi + " status - " + status);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged:" + e.getMessage());
            }
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate: action - " + ACTION_RSSI_READ + " rssi - " + rssi + " status - " + status);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdate:" + e.getMessage());
            }
            // The broadcast is sent whatever the status, so RSSI_VALUE may come from a read that
            // did not succeed.
            final Intent intent1 = new Intent(ACTION_RSSI_READ);
            intent1.putExtra("RSSI_VALUE", rssi);
            appContext.sendBroadcast(intent1);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " onCharacteristicChanged: gatt - " + gatt + " descriptor - " + descriptor + " status - " + status);
            // Pulling the next queued write happens first and regardless of this write's status.
            // It clears the pending flag and issues the following descriptor, so a failed write
            // does not stall the queue.
            BluetoothLeService.this.writeNextDescriptor();
            try {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdateDescriptor: action - " + ACTION_DESCRIPTOR_WRITE + " descriptor - " + descriptor + " status - " + status);
            } catch (Exception e) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " broadcastUpdateDescriptor:" + e.getMessage());
            }

            final Intent intent1 = new Intent(ACTION_DESCRIPTOR_WRITE);
            // Receivers tell which notification was enabled by the owning characteristic's UUID
            // string, with the GATT status in STATE.
            intent1.putExtra("Descriptor_Characteristic", descriptor.getCharacteristic().getUuid().toString());
            intent1.putExtra("STATE", status);
            appContext.sendBroadcast(intent1);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,
                                          int status) {
            // Only failed writes are reported here. A successful write sends nothing; data comes
            // back through onCharacteristicChanged or the polling read.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(ACTION_NOTIFY_ERROR);
                intent.putExtra("ErrorString", "ERR_BLE_REQUEST_FAILED");
                // Broadcast the Event
                appContext.sendBroadcast(intent);
            }
            super.onCharacteristicWrite(gatt, characteristic, status);
        }
    };
    private final IBinder binder = new LocalBinder();

    /**
     * Reads the characteristic and returns its value after a 200 ms delay.
     *
     * @param serviceUUID        service UUid string
     * @param characteristicUUID characteristic Uuid string for the read
     * @return returned data as byte array
     */
    public byte[] readCharacteristic(final String serviceUUID, final String characteristicUUID) {
        LogFileWriter.addRecordToLog(TAG + "readCharacteristic :  serviceUUID - " + serviceUUID + " characteristicUUID - " + characteristicUUID);

        if (bluetoothAdapter != null && bluetoothGatt != null) {
            try {
                final BluetoothGattService service = this.bluetoothGatt.getService(UUID.fromString(serviceUUID));
                if (service == null) {
                    LogFileWriter.addRecordToLog(TAG + " readCharacteristic :  readCharacteristic Custom BLE Service not found. " + serviceUUID);
                    return null;
                }

                final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));
                if (characteristic == null) return null;
                LogFileWriter.addRecordToLog(TAG + " readCharacteristic : Notification not received read performed for" + characteristic.toString());
                // The boolean result is not checked, so a refused read still sleeps and returns
                // the value already cached on the characteristic.
                this.bluetoothGatt.readCharacteristic(characteristic);
                Thread.sleep(200l);
                Arrays.toString(characteristic.getValue());
                return characteristic.getValue();
            } catch (final Exception ex) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " readCharacteristic : " + ex.getMessage());
                AppLogger.log(ex);
                ex.getMessage();
            }
        } else
            LogFileWriter.addRecordToLog(TAG + " readCharacteristic : BluetoothAdapter not initialized. :;readCharacteristic");

        return null;
    }

    /**
     * Write data to BLE device characteristics
     *
     * @param serviceUUID        Service UUID String
     * @param characteristicUUID characteristic UUID String
     * @param data               data as byte array
     * @return true if this was sent successfully
     */
    public boolean writeCharacteristic(final String serviceUUID, final String characteristicUUID, final byte[] data) {
        boolean success = true;
        try {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "writeCharacteristic :  serviceUUID - " + serviceUUID + " characteristicUUID - " + characteristicUUID + " data - " + Arrays.toString(data));
        } catch (final Exception ex) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "writeCharacteristic : " + ex.getMessage());
        }

        if (this.bluetoothAdapter == null || this.bluetoothGatt == null) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : BluetoothAdapter not initialized.::writeCharacteristic");
            return false;
        }

        final BluetoothGattService service = this.bluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (service == null) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : Custom BLE Service not found.");
            return false;
        }

        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : Writing characteristic..");
        final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));
        if (characteristic == null) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : Characteristic not found.");
            return false;
        }
        // The bytes are stored on the characteristic object, and every writeCharacteristic call
        // sends that stored value, so each retry sends the same data.
        characteristic.setValue(data);
        try {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : Request data in BLE service: " + Arrays.toString(data));
        } catch (final Exception ex) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : " + ex.getMessage());
        }
        BluetoothGatt gatt = bluetoothGatt;
        if (gatt != null) {
            // A refused write gets up to two more attempts in retryWriteCharacteristic. Only an
            // accepted first attempt arms the polling timer; an accepted retry does not.
            if (!gatt.writeCharacteristic(characteristic)) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " writeCharacteristic : Failed to write characteristic.1");
                success = BluetoothLeService.retryWriteCharacteristic(gatt, characteristic);
            } else {
                // Polling starts 1200 ms after the write and repeats every 1200 ms until a read or
                // notification cancels the timer. While the timer is still running, each accepted
                // write adds another task to it. serviceUUID is passed as the task's profile ID,
                // which it uses to look up the read characteristic.
                final long waitTime = 1200L;

                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "waitForNotification :  waitTime - " + waitTime);

                if (this.notificationTimer == null) {
                    this.notificationTimer = new Timer();
                }
                notificationTimer.scheduleAtFixedRate(new WaitForNotificationTask(this, serviceUUID), waitTime, waitTime);
            }
        }

        return success;
    }

    /**
     * Enabling notification for BLE device service by setting CCC descriptor value
     *
     * @param serviceUUID        Service UUID String
     * @param characteristicUUID Characteristic UUID String
     * @param enable             boolean enable flag
     */
    public void setCharacteristicNotification(final String serviceUUID, final String characteristicUUID, final boolean enable) {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "setCharacteristicNotification :  serviceUUID - " + serviceUUID + " characteristicUUID - " + characteristicUUID + " enabled - " + enable);
        if (this.bluetoothGatt == null) {
            return;
        }
        try {
            final BluetoothGattService service = this.bluetoothGatt.getService(UUID.fromString(serviceUUID));
            if (service == null) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " setCharacteristicNotification: Custom BLE Service not found.");
                broadcastUpdate(ACTION_NOTIFY_ERROR, null);
                disconnect();
                return;
            }
            final BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(characteristicUUID));

            if (this.bluetoothAdapter != null && this.bluetoothGatt != null) {
                this.bluetoothGatt.setCharacteristicNotification(characteristic, enable);
                final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(DeviceConstants.getDeviceConstantsFromProfileID(serviceUUID).getCLIENT_CHARACTERISTIC_CONFIG()));
                // A characteristic without this descriptor gets only the local enable and no
                // write, so no ACTION_DESCRIPTOR_WRITE broadcast follows for it.
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    queueDescriptorWrite(descriptor);
                }
            } else {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " setCharacteristicNotification: BluetoothAdapter not initialized. :: setCharacteristicNotification");
            }
        } catch (final Exception ex) {
            AppLogger.log(ex);
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " setCharacteristicNotification: " + ex.getMessage());
            broadcastUpdate(ACTION_NOTIFY_ERROR, null);
            this.disconnect();
        }
    }

    /**
     * Wraps the characteristic's UUID string and current value in a NotificationData stored under
     * VERIFICATION_EXTRA_DATA. With a null characteristic, or an empty or null value, the intent
     * goes out without that extra. Being static, it depends on appContext having been set by
     * initialize.
     */
    private static void broadcastUpdate(final String intentAction, final BluetoothGattCharacteristic characteristic) {
        final Intent intent = new Intent(intentAction);

        byte[] data = null;
        if (characteristic != null) {
            try {
                LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: action - " + intentAction + " characteristic - " + characteristic.getUuid());
            } catch (final Exception ex) {
                LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: exception." + ex.getMessage());
            }
            data = characteristic.getValue();
        } else {

            appContext.sendBroadcast(intent);
            LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: characteristic is null");
        }
        if (data != null && data.length > 0) {
            try {
                LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: characteristic data is -" + Arrays.toString(data));
            } catch (final Exception ex) {
                LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: " + ex.getMessage());
            }
            final NotificationData notificationData = new NotificationData();
            notificationData.setCharacteristicUUID(characteristic.getUuid().toString());
            notificationData.setNotificationDataBytes(characteristic.getValue());
            intent.putExtra("VERIFICATION_EXTRA_DATA", notificationData);
        } else {
            LogFileWriter.addRecordToLog(TAG + " broadcastUpdate: characteristic data is null");
        }
        appContext.sendBroadcast(intent);
    }

    @Override
    public boolean onUnbind(final Intent intent) {
        this.close();
        return super.onUnbind(intent);
    }

    /**
     * Initialize a local Bluetooth adapter.
     *
     * @param context context param
     *
     * @return Return true if the initialization is successful
     */
    public boolean initialize(final Context context) {
        try {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " initialize: context - " + context);
        } catch (Exception ex) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " initialize: " + ex.getMessage());
        }
        appContext = context;
        if (this.bluetoothManager == null) {
            this.bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (this.bluetoothManager == null) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " initialize: Unable to initialize BluetoothManager.");
                return false;
            }
        }

        this.bluetoothAdapter = this.bluetoothManager.getAdapter();
        if (this.bluetoothAdapter == null) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " initialize: Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /**
     * Connects to the GATT server hosted on the Bluetooth LE device.
     *
     * @param address The device address of the destination device.
     *
     * @return Return true if the connection is initiated successfully. The connection result is reported asynchronously through the callback method.
     */
    public boolean connect(final String address) {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " initialize: connect - " + address);
        deviceAddress = address;
        // Resetting notificationReceived means a polling task started by a later write will read
        // until data arrives on this connection.
        waitingForNotification = true;
        notificationReceived = false;
        if (bluetoothAdapter != null && deviceAddress != null) {
            final BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(deviceAddress);
            if (device == null) {
                LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " connect: Device not found.  Unable to connect.");
                return false;
            } else {
                // Posting to the main looper means the client is created and the callback
                // registered on the main thread, whatever thread calls connect.
                mainHandler = new Handler(appContext.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " connect: ------------CONNECTING-----------------");
                        // From API 23 the LE transport is requested explicitly. autoConnect is
                        // false, so the platform makes one direct connection attempt rather than
                        // waiting for the device to appear.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            bluetoothGatt = device.connectGatt(appContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                        } else {
                            bluetoothGatt = device.connectGatt(appContext, false, gattCallback);
                        }
                    }
                });
                // Runs on the timer thread 1 s after connect and then every 3 s. A false
                // readRemoteRssi is treated as a broken client: it is disconnected and closed, and
                // a new client is created for the same address, without the LE transport argument
                // but with the same gattCallback. Every exception is swallowed, and only
                // DeadObjectException is logged.
                this.rssiTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (bluetoothGatt != null) {
                            try {
                                boolean readRssiFlag = bluetoothGatt.readRemoteRssi();
                                if (!readRssiFlag) {
                                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " connect: Gatt Object readRemoteRSSi state : read remote rssi is false , will throws Gatt Dead object exception disconnecting and reinstantiate gatt object. readRssiFlag - " + readRssiFlag);
                                    bluetoothGatt.disconnect();
                                    bluetoothGatt.close();
                                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(deviceAddress);
                                    bluetoothGatt = device.connectGatt(appContext, false, gattCallback);
                                    bluetoothGatt.connect();
                                }
                            } catch (Exception e) {
                                if (e instanceof DeadObjectException) {
                                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " connect: dead object" + e.getMessage());
                                }
                            }
                        }
                    }
                };
                this.rssiTimer = new Timer();
                this.rssiTimer.schedule(this.rssiTimerTask, 1000, 3000);
                return true;
            }
        } else {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "connectBluetoothAdapter not initialized or unspecified address.  :: connect");
            return false;
        }
    }

    /**
     * Disconnect Bluetooth connection call
     */
    public void disconnect() {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "disconnect : ------------------- disconnect-----------");
        if (this.bluetoothAdapter == null || this.bluetoothGatt == null) {
            LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "disconnect : BluetoothAdapter not initialized. :: disconnect");
        }
        if (this.rssiTimer != null) {
            this.rssiTimer.cancel();
            this.rssiTimer = null;
        }
        if (this.notificationTimer != null) {
            this.notificationTimer.cancel();
            this.notificationTimer = null;
        }
        if (this.bluetoothGatt != null)
            this.bluetoothGatt.disconnect();
    }

    /**
     * Enabling/Disabling BLE connection priority to high
     *
     * @param isEnabled      boolean flag can be either high priority or balanced
     */
    public void enableHighPriorityConnection(boolean isEnabled) {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + "enableHighPriorityConnection :  isEnabled - " + isEnabled);
        if (bluetoothGatt != null) {
            if (isEnabled)
                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            else
                bluetoothGatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
        }
    }

    /**
     * Close the connection
     *
     * After using connect connection then we have to call this to clean up
     *
     */
    public void close() {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + " close : -----------close-------------");
        if (bluetoothGatt == null) {
            return;
        }
        this.bluetoothGatt.close();
        bluetoothGatt = null;
    }

    public BluetoothLeService getService() {
        return this;
    }

    /**
     * Appends under the lock and starts writing only when no write is outstanding. Otherwise the
     * entry waits until onDescriptorWrite calls writeNextDescriptor.
     */
    private void queueDescriptorWrite(final BluetoothGattDescriptor descriptor) {
        synchronized (pendingDescriptorWrites) {
            pendingDescriptorWrites.add(descriptor);
            if (!descriptorWritePending) {
                writeNextDescriptor();
            }
        }
    }

    /**
     * Clears the pending flag, then removes entries from the head until one writeDescriptor call
     * is accepted, since the GATT client handles one outstanding operation at a time. A refused
     * write is dropped and the next one tried: with queue [A, B] and A refused, B is sent and the
     * queue ends empty. With a null client nothing is removed.
     */
    private void writeNextDescriptor() {
        synchronized (pendingDescriptorWrites) {
            descriptorWritePending = false;
            final BluetoothGatt gatt = bluetoothGatt;
            while (!descriptorWritePending && !pendingDescriptorWrites.isEmpty() && gatt != null) {
                descriptorWritePending = gatt.writeDescriptor(pendingDescriptorWrites.remove(0));
            }
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    /**
     * Makes up to two more writeCharacteristic attempts, each after blocking the calling thread
     * for 100 ms, and returns true as soon as one is accepted. Three refusals in total, counting
     * the caller's first attempt, return false. An interrupted sleep is logged and the attempt
     * still runs.
     */
    private static boolean retryWriteCharacteristic(BluetoothGatt mBluetoothGatt, BluetoothGattCharacteristic mWriteCharacteristic) {
        try {
            LogFileWriter.addRecordToLog(TAG + "retryWriteCharacteristic :  mBluetoothGatt - " + mBluetoothGatt + " mWriteCharacteristic - " + mWriteCharacteristic);
        } catch (final Exception ex) {
            LogFileWriter.addRecordToLog(TAG + "retryWriteCharacteristic : " + ex.getMessage());
        }
        try {
            Thread.sleep(100, 0);
        } catch (final InterruptedException sleepError) {
            AppLogger.log(sleepError);
        }
        if (!mBluetoothGatt.writeCharacteristic(mWriteCharacteristic)) {
            LogFileWriter.addRecordToLog(TAG + "retryWriteCharacteristic : Failed to write characteristic. 2");
            try {
                Thread.sleep(100, 0);
            } catch (final InterruptedException sleepError2) {
                AppLogger.log(sleepError2);
            }
            if (!mBluetoothGatt.writeCharacteristic(mWriteCharacteristic)) {
                LogFileWriter.addRecordToLog(TAG + "retryWriteCharacteristic : Failed to write characteristic.3");
                return false;
            }
        }
        return true;
    }

    public final class LocalBinder extends Binder {
    }

}
