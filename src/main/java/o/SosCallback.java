/*
 * Handles the SOS response in the single-asset sync, then hands over to syncPMs with the callback
 * it was given, whether the SOS request succeeded or failed.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.sos.SOSModel;

import java.util.List;

final class SosCallback implements IApiTask.Callback<List<SOSModel>> {
    final AssetManager manager;
    final CatAssetModel model;
    final AssetSyncManager.SyncCallback callback;

    SosCallback(AssetManager manager, CatAssetModel model, AssetSyncManager.SyncCallback callback) {
        this.manager = manager;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<SOSModel> data) {
        // A non-empty result is written onto the cached head for the key, which is not necessarily
        // the same object as model; a null or empty result leaves any existing SOS data in place.
        if (data != null && data.isEmpty() == false) {
            CatAssetModel asset = manager.getAssetForUniqueAssetKey(model.getUniqueAssetKey());
            if (asset != null) {
                asset.setSosList(data);
            }
        }
        manager.syncPMs(this.model, this.callback);
    }

    @Override
    public void onFailure(Object error) {
        manager.syncPMs(this.model, this.callback);
    }
}
