/*
 * Receives each page of user data during a full sync and keeps requesting the next page until
 * equip_list_complete is set or the data is null. Each non-null page takes the filters and CV
 * accounts of the stored user, is stored, and gets a background UserDataSaveRunnable; its
 * equipment and dealers are added to the manager's pending lists. On the last page the pending
 * assets replace the cache, the dealers go onto the stored user, the assets are persisted and
 * address lookup starts with locationCallback. A failure empties the cache but still reports
 * success.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatUserModel;

import java.util.ArrayList;

final class UserLoadCallback implements IApiTask.Callback<CatUserModel> {
    final AssetManager manager;

    UserLoadCallback(AssetManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(CatUserModel data) {
        // Pages that arrive while restarting is set are dropped completely, including storage and
        // paging.
        if (manager.restarting) {
            return;
        }
        boolean finishedProcessing = false;
        if (data == null || data.equip_list_complete) {
            finishedProcessing = true;
        }
        // update the user data in the user helper
        if (data != null && manager.hostRef.get().getUserManager() != null && manager.hostRef.get().getUserManager().getUserData() != null) {
            // copy filters and CV accounts from the stored user
            CatUserModel user = (CatUserModel) manager.hostRef.get().getUserManager().getUserData();
            data.filtersMap = user.filtersMap;
            data.setCurrentCVAccount(user.getCurrentCVAccount());
            data.setAvailableCVAccounts(user.getAvailableCVAccounts());
            // viewing is cleared when it names the user themselves, by cwsid or id.
            if (AppUtils.checkIfValid(data.viewing) != null && (data.viewing.equals(data.cwsid) || data.viewing.equals(data.id))) {
                data.viewing = null;
            }
            manager.hostRef.get().getUserManager().storeUserData(data);
            UserDataSaveRunnable runnable = new UserDataSaveRunnable(this, data);
            Thread thread = new Thread(runnable);
            thread.start();
        }

        // Demo users stop here; success is reported now only when the app is not already in demo
        // mode, because the demo path of UserDataSaveRunnable posts its own success.
        if (data != null && data.demo_mode_enabled) {
            if (!CoreLinkApplication.isDemoMode) {
                manager.syncCallback.onSuccess();
            }
            return;
        }

        if (data != null) {
            if (manager.pendingAssets == null) {
                manager.pendingAssets = new ArrayList<>();
            }
            if (data.equipment != null) {
                manager.pendingAssets.addAll(data.equipment);
            }

            if (data.dealers != null) {
                if (manager.pendingDealers == null) {
                    manager.pendingDealers = new ArrayList<>();
                }
                manager.pendingDealers.addAll(data.dealers);
            }
        }

        // Example: if pages 0 and 1 are incomplete and page 2 is complete, userPage goes 0, 1, 2
        // and the equipment from all three pages is loaded together.
        if (!finishedProcessing) {
            manager.hostRef.get().getApiFacade().getCatUser(++manager.userPage, manager.userCallback);
            return;
        }

        if (manager.pendingAssets != null) {
            manager.loadAssets(manager.pendingAssets, true);
            manager.pendingAssets = null;
        }

        if (manager.pendingDealers != null) {
            if (manager.hostRef.get().getUserManager() != null) {
                manager.user = manager.hostRef.get().getUserManager().getUserData();
                ((CatUserModel)manager.user).dealers = manager.pendingDealers;
            }
            manager.pendingDealers = null;
        }

        manager.storeAssetData();
        manager.syncAllLocations(manager.locationCallback);
    }

    @Override
    public void onFailure(Object message) {
        // With a null list and resetCache true, every series is dropped and the flat list ends up
        // empty.
        manager.loadAssets(null, true);
        manager.syncCallback.onSuccess();
    }
}
