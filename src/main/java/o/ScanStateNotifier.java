/*
 * Main-thread runnable that passes a scan state string to the manager's current callback through
 * onScanStateChange; it does nothing when no callback is set.
 */
package o;

final class ScanStateNotifier implements Runnable {

    final ScanStateListener listener;
    final String state;

    ScanStateNotifier(ScanStateListener listener, String state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public final void run() {
        if (listener.manager.callback != null) {
            listener.manager.callback.onScanStateChange(state);
        }
    }
}
