/*
 * Handles the favorites response at the start of a full sync: it rebuilds the manager's favorite
 * key set from serial number and make, then requests user page 0, and mergeAssets later uses the
 * set to flag favorites.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.FavoriteEquipment;

import java.util.List;

import common.ModuleUtils;
final class FavoritesCallback implements IApiTask.Callback<List<FavoriteEquipment>> {
    final AssetManager manager;

    FavoritesCallback(AssetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(List<FavoriteEquipment> data) {
        manager.favoriteKeys.clear();
        for (FavoriteEquipment favorite : data) {
            manager.favoriteKeys.add(ModuleUtils.generateUniqueAssetKey(favorite.getSerialNumber(), favorite.getMake()));
        }

        manager.hostRef.get().getApiFacade().getCatUser(0, manager.userCallback);
    }

    /**
     * On failure the previous favorite keys are kept and the user load still starts.
     */
    @Override
    public void onFailure(Object message) {
        manager.hostRef.get().getApiFacade().getCatUser(0, manager.userCallback);
    }
}
