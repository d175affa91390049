package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;

/**
 * Loads the data of one asset from the server into the asset store.
 */
public interface AssetSyncSource {
    CatAssetModel get();

    void sync(CatAssetModel current, boolean checkGPS, String from, IApiTask.Callback callback);

    void update(CatAssetModel asset, IApiTask.Callback callback);
}
