/*
 * Fires 3000 ms after the latest buffered diagnostic fault when the announced fault count was not
 * reached. It clears faultLockHeld and hands the faults collected so far to flushFaults, using the
 * currently connected device record.
 */
package o;

final class FaultFlushTimer implements Runnable {
    final SmartCanDeviceController smartCanDeviceController;

    FaultFlushTimer(SmartCanDeviceController smartCanDeviceController) {
        this.smartCanDeviceController = smartCanDeviceController;
    }

    @Override
    public final void run() {
        this.smartCanDeviceController.faultLockHeld = false;
        LogFileWriter.addRecordToLog( SmartCanDeviceController.logPrefix +  "writeBleRequest: "
                + " readControllerSemafore - tryAcquire attempt timed out. "
                + "request semaphore was locked for 3000ms now released, sending all received diagnostic data" );
        AnalysisSettings deviceRecord = SmartCanDeviceController.getConnectedDevice(this.smartCanDeviceController.connectedDevices);

        this.smartCanDeviceController.flushFaults(deviceRecord);
    }
}
