package o;

final class RoleReadTimer implements Runnable {
    final SmartCanDeviceController smartCanDeviceController;

    RoleReadTimer(SmartCanDeviceController smartCanDeviceController) {
        this.smartCanDeviceController = smartCanDeviceController;
    }

    @Override
    public final void run() {
        Logger2.addRecordToLog("read user ID and role in case of notification missed. timer called");
        BleManager mgr = BleManager.getInstance();
        mgr.readData( this.smartCanDeviceController.getProfileID(), smartCanDeviceController .uuids.getRD_USERID_ROLE_CHARACTERISTIC_UUID());
    }
}
