/*
 * Runs on a plain thread that UserLoadCallback starts for each non-null user page. In demo mode,
 * for a user with demo enabled, it loads demo equipment into the manager, stores it, posts the
 * success report to the main thread, starts address lookup and returns. Otherwise it turns demo
 * mode off when the user has it disabled, and for each downloaded asset it copies state across
 * from the cached head with the same key and fills in the manufacturer description by make. Only
 * when equip_list_offset is 0 does it also persist the user and record the token verification time
 * in UTC.
 */
package o;

import android.os.Handler;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.demomode.workers.DemoUserAssetsWorkerImpl;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.List;

final class UserDataSaveRunnable implements Runnable {
    final UserLoadCallback loadCallback;
    final CatUserModel user;

    UserDataSaveRunnable(UserLoadCallback callback, CatUserModel user) {
        this.loadCallback = callback;
        this.user = user;
    }

    @Override
    public void run() {
        if (CoreLinkApplication.isDemoMode && user.demo_mode_enabled) {
            loadCallback.manager.demoLoaded = true;
            DemoUserAssetsWorkerImpl demoAssetManager = new DemoUserAssetsWorkerImpl(loadCallback.manager.hostRef.get());
            // This local user shadows the field: it is the demo user returned by the worker, not
            // the downloaded one.
            CatUserModel user = demoAssetManager.get();
            demoAssetManager.sync(user, false, null, null);
            // With false the existing series are kept, so the demo assets merge on top of them.
            loadCallback.manager.loadAssets(user.equipment, false);
            loadCallback.manager.storeAssetData();
            Handler uiThread = new Handler(loadCallback.manager.hostRef.get().getContext().getMainLooper());
            uiThread.post(new DelayedSuccessRunnable(loadCallback));
            loadCallback.manager.syncAllLocations(new NoOpCallback(this));
            return;
        }

        if (!user.demo_mode_enabled) {
            CoreLinkApplication.isDemoMode = false;
            loadCallback.manager.demoLoaded = false;
        }

        CatAssetModel asset;
        List<CatAssetModel> series;
        if (user.equipment != null && user.equipment.isEmpty() == false) {
            for (CatAssetModel newAsset : user.equipment) {
                series = loadCallback.manager.assetSeries.get(newAsset.getUniqueAssetKey());
                asset = (series != null && series.isEmpty() == false) ? series.get(0) : null;
                // A make that has no row in the CSV table sets the description to null.
                if (newAsset.make != null && loadCallback.manager.mfgDescriptions != null) {
                    newAsset.mfgDescription = loadCallback.manager.mfgDescriptions.containsKey(newAsset.make) ? loadCallback.manager.mfgDescriptions.get(newAsset.make) : null;
                }
                // The cached asset is null when no series exists yet for the key.
                new AssetWorker(loadCallback.manager.hostRef.get()).retain(newAsset, asset);
            }
            if (user.equip_list_offset == 0) {
                loadCallback.manager.hostRef.get().getUserManager().storeUserData(user);
                loadCallback.manager.hostRef.get().getUserManager().setRefreshTokenVerifiedDateTime(DateTime.now(DateTimeZone.UTC));
            }
        }
    }
}
