package o;

/**
 * Discards results from the demo path's location resolution.
 */
final class NoOpCallback implements IAssetManager.SyncCallback {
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
