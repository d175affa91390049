/*
 * Polls for data after a characteristic write. BluetoothLeService.writeCharacteristic schedules it
 * at a fixed 1200 ms rate. While the service's notificationReceived flag is false, each run reads
 * the profile's RD_CHARACTERISTIC_UUID through readCharacteristic and disconnects once the shared
 * readFailureCount is 2 or more. The service stops these runs by cancelling the timer when a read
 * succeeds or non-empty notification data arrives.
 */
package com.cat.corelink.ss.csmw_ble.ble_abstraction;

import java.util.TimerTask;

import o.DeviceConstants;
import o.LogFileWriter;

final class WaitForNotificationTask extends TimerTask {
    final BluetoothLeService service;
    final String profileId;

    long ticks = 0;

    WaitForNotificationTask(BluetoothLeService bluetoothLeService, String profileID) {
        this.service = bluetoothLeService;
        this.profileId = profileID;
    }

    @Override
    public void run() {
        LogFileWriter.addRecordToLog(BluetoothLeService.TAG + ("waitForNotification : wait char timer started: "
                + " isReadCharNotify -" + this.service.notificationReceived
                + " executionCount - " + BluetoothLeService.readFailureCount));

            if (!this.service.notificationReceived) {

                // At 0 or 1 the count is reset to 0 and then incremented to 1. At 2 or more the
                // service disconnects, the count keeps rising and the read is still attempted.
                if (BluetoothLeService.readFailureCount >= 2) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + ("waitForNotification : Read Characteristic failed 2 times disconnecting device."));
                    this.service.disconnect();
                }else {
                    BluetoothLeService.readFailureCount = 0;
                }

                BluetoothLeService.readFailureCount++;
                byte[] notify = this.service.readCharacteristic(DeviceConstants.getDeviceConstantsFromDeviceType().getSERVICE_UUID(),
                        DeviceConstants.getDeviceConstantsFromProfileID(this.profileId).getRD_CHARACTERISTIC_UUID());

                // Log when the read returned no data
                if (notify == null ||  notify.length == 0) {
                    LogFileWriter.addRecordToLog(BluetoothLeService.TAG + ("waitForNotification : BLE read characteristic not found."));
                }
            }
    }
}
