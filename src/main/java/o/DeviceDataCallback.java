/*
 * Continues the single-asset sync once device data has been requested. Whichever way that request
 * ends, it fetches SOS alerts for the asset's serial number; SosCallback then syncs PMs, and
 * RestartCallback finishes by storing the assets and reporting success.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

final class DeviceDataCallback implements IApiTask.Callback {
    final AssetManager manager;
    final CatAssetModel model;

    DeviceDataCallback(AssetManager manager, CatAssetModel model) {
        this.manager = manager;
        this.model = model;
    }

    @Override
    public void onSuccess(Object data) {
        AssetSyncManager.SyncCallback callback = new RestartCallback(manager);
        manager.hostRef.get().getApiFacade().getSOSAlerts(this.model.serialNumber, new SosCallback(manager, this.model, callback));
    }

    /**
     * A device-data failure does not stop the chain; it takes the same path as success.
     */
    @Override
    public void onFailure(Object message) {
        AssetSyncManager.SyncCallback callback = new RestartCallback(manager);
        manager.hostRef.get().getApiFacade().getSOSAlerts(this.model.serialNumber, new SosCallback(manager, this.model, callback));
    }
}
