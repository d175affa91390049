/*
 * Ignores both outcomes; the demo path passes it to syncAllLocations, and the runnable it holds is
 * never read.
 */
package o;

final class NoOpCallback implements AssetSyncManager.SyncCallback {
    final UserDataSaveRunnable saveRunnable;

    NoOpCallback(UserDataSaveRunnable runnable) {
        this.saveRunnable = runnable;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(Object message) {
    }
}
