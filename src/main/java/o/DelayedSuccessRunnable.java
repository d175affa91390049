/*
 * Posted to the main looper by the demo path of UserDataSaveRunnable so that the manager's current
 * syncCallback is told of success on the UI thread.
 */
package o;

final class DelayedSuccessRunnable implements Runnable {
    final UserLoadCallback loadCallback;

    DelayedSuccessRunnable(UserLoadCallback callback) {
        this.loadCallback = callback;
    }

    @Override
    public void run() {
        loadCallback.manager.syncCallback.onSuccess();
    }
}
