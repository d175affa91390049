/*
 * Issues a second read of the user ID and role characteristic. receiveNotificationData posts it
 * 1000 ms after the first read, and cancelRoleReadTimer removes it once a role is accepted or the
 * connection state changes.
 */
package o;

import ble.BLEManager;

final class RoleReadTimer implements Runnable {
    final SmartCanDeviceController smartCanDeviceController;

    RoleReadTimer(SmartCanDeviceController smartCanDeviceController) {
        this.smartCanDeviceController = smartCanDeviceController;
    }

    @Override
    public final void run() {
        LogFileWriter.addRecordToLog("read user ID and role in case of notification missed. timer called");
        BLEManager mgr = BLEManager.getInstance();
        mgr.readData( this.smartCanDeviceController.getProfileID(), smartCanDeviceController .uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID());
    }
}
