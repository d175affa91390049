/*
 * Final step of the single-asset sync: it stores the assets, clears restarting and reports success
 * to the manager's syncCallback even when the PM step failed.
 */
package o;

final class RestartCallback implements AssetSyncManager.SyncCallback {
    final AssetManager manager;

    RestartCallback(AssetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        manager.storeAssetData();
        manager.restarting = false;
        manager.syncCallback.onSuccess();
    }

    @Override
    public void onFailure(Object message) {
        manager.storeAssetData();
        manager.restarting = false;
        manager.syncCallback.onSuccess();
    }
}
