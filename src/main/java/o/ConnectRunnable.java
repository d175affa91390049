/*
 * Runnable that DeviceDataListener posts to the main thread to ask the connection manager to
 * connect to one device by name, passing the manager's current callback; it does nothing when no
 * callback is set.
 */
package o;

final class ConnectRunnable implements Runnable {

    final DeviceDataListener listener;
    final DeviceInfo device;

    ConnectRunnable(DeviceDataListener listener, DeviceInfo device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public final void run() {
        if (listener.manager.callback != null) {
            listener.manager.component().connectionManager().connect(device.getName(), listener.manager.callback);
        }
    }
}
