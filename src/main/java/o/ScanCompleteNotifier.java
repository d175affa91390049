/*
 * Main-thread runnable that reports a scan update, with its changed flag and the asset list from
 * the oms data, to the manager's current callback. It is skipped when no callback is set or the
 * oms data is null.
 */
package o;

final class ScanCompleteNotifier implements Runnable {

    final DeviceDataListener listener;
    final boolean changed;

    ScanCompleteNotifier(DeviceDataListener listener, boolean changed) {
        this.listener = listener;
        this.changed = changed;
    }

    @Override
    public final void run() {
        if (listener.manager.callback != null && listener.manager.component().omsManager().getOmsData() != null) {
            listener.manager.callback.onScanComplete(this.changed,
                    listener.manager.component().omsManager().getOmsData().body.assetMobileDeviceKeys);
        }
    }
}
