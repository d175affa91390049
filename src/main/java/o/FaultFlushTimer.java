package o;

final class FaultFlushTimer implements Runnable {
    final SmartCanDeviceController smartCanDeviceController;

    FaultFlushTimer(SmartCanDeviceController smartCanDeviceController) {
        this.smartCanDeviceController = smartCanDeviceController;
    }

    @Override
    public final void run() {
        this.smartCanDeviceController.faultLockHeld = false;
        Logger2.addRecordToLog( SmartCanDeviceController.logPrefix +  "writeBleRequest: "
                + " readControllerSemafore - tryAcquire attempt timed out. "
                + "request semaphore was locked for 3000ms now released, sending all received diagnostic data" );
        DeviceRecord deviceRecord = (DeviceRecord) SmartCanDeviceController.getConnectedDevice(this.smartCanDeviceController.connectedDevices);

        this.smartCanDeviceController.flushFaults(deviceRecord);
    }
}
