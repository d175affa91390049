/*
 * Declares the operations for syncing asset data (all assets, one asset by key, PMs and fault
 * codes), marking favorites, storing series and updating distances to the device location, plus
 * getters over the synced results. Sync methods report through SyncCallback; setAssetFavorite
 * instead uses an IApiTask callback that carries a Boolean.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.List;
import java.util.Set;

public interface AssetSyncManager {

    void syncAssetData(SyncCallback callback);

    /**
     * Takes both a unique asset key and a car id, so callers must supply the pair.
     */
    void syncAssetDataForUniqueAssetKey(String uniqueAssetKey, SyncCallback callback, String carId);

    void syncPMs(CatAssetModel asset, SyncCallback callback);

    void syncFaultCodes(String carId, Set<FaultCodeLevel> faultCodeLevelFilters, SyncCallback callback);

    void updateAsset(String carId);

    void cancelSync();

    CatAssetModel getAssetForUniqueAssetKey(String uniqueAssetKey);

    void setAssetFavorite(CatAssetModel assetModel, boolean favorite, IApiTask.Callback<Boolean> callback);

    List<CatAssetModel> getAssetSeriesForUniqueAssetKey(String carId);

    void storeSeries(List<CatAssetModel> seriesForSiteId);

    int getMaxAssetDistanceMeters();

    void updateAssetDistanceToDeviceLocation();

    void storeAssetData();

    /**
     * onFailure receives a plain Object, so each implementation decides what kind of error value
     * it hands over.
     */
    interface SyncCallback {
        void onSuccess();
        void onFailure(Object error);
    }

    boolean isPMSyncing();

    int getFavoriteAssetCount();

    List<CatAssetModel> getAssetList();

    boolean hasWorkTools();
}
