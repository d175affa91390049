/*
 * Keeps a process-wide cache of the user's equipment, grouped into per-key series whose first
 * element is the current asset, and drives a chained refresh of that cache. A full sync fetches
 * favorites, then pages of user data through UserLoadCallback, merges the assets, resolves missing
 * addresses, then fetches SOS alerts and finally PM report sums, each stage started from the
 * previous stage's callback. The caller's syncCallback is told of success after the SOS stage, or
 * earlier when offline, while PM work can continue afterwards and is tracked by pmSyncing and
 * pmPending. Fields such as syncCallback, userPage and the pending lists are package-private so
 * the helper callback classes can read and write them directly.
 */
package o;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.CatCoreLinkActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CVAccountModel;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.DealerModel;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat.sos.SOSAlertResponseModel;
import com.cat.corelink.model.resource.AEMValue;
import com.cat.corelink.model.user.IUser;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import common.ModuleUtils;
import common.PerformanceTracer;
import shared.PmApi;
public class AssetManager implements AssetSyncManager {
    /**
     * Built on the first getInstance call and then reused; nothing here resets it.
     */
    private static AssetManager instance = null;
    private static final String TAG = "com.cat.corelink.assetmanager.CatAssetManager";
    /**
     * One entry per series, holding each series head, rebuilt and sorted alphabetically by
     * prepareAssetList; getAssetList returns this same list, so callers see later rebuilds.
     */
    private final List<CatAssetModel> assetList = new ArrayList<>();
    /**
     * Unique asset keys of the user's favorites, refilled by FavoritesCallback and read by
     * mergeAssets to set each asset's favorite flag.
     */
    final Set<String> favoriteKeys = new HashSet<>();
    /**
     * Holds the background PM work started by syncAllPMReportsSums so cancelSync can dispose it.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Number of address lookups still outstanding in syncAllLocations; reset to zero at the start
     * of each call.
     */
    private int pendingLocations;
    /**
     * Held weakly; getInstance replaces it with each non-null host it is given.
     */
    WeakReference<CoreLinkView> hostRef;
    IUser user;
    /**
     * Maps a unique asset key to its series, where index 0 is the current asset; replaced by an
     * empty map on a cache reset and at the start of an online full sync.
     */
    Map<String, List<CatAssetModel>> assetSeries;
    /**
     * Make to manufacturer description, filled once from the raw CSV resource in the constructor.
     */
    Map<String, String> mfgDescriptions;
    boolean demoLoaded;
    /**
     * While true, UserLoadCallback ignores incoming pages; RestartCallback sets it back to false.
     */
    boolean restarting;
    /**
     * Callback of the most recent syncAssetData or syncAssetDataForUniqueAssetKey call; each call
     * overwrites it, so overlapping syncs report to the latest caller.
     */
    AssetSyncManager.SyncCallback syncCallback;
    /**
     * Equipment and dealers gathered across user pages until the last page arrives, then consumed
     * and set back to null.
     */
    List<CatAssetModel> pendingAssets;
    List<DealerModel> pendingDealers;
    /**
     * Page index for getCatUser; reset to 0 when a full sync starts and incremented before each
     * follow-up request.
     */
    int userPage;
    final IApiTask.Callback<CatUserModel> userCallback = new UserLoadCallback(this);

    /**
     * Handed to the SOS stage as its own callback, so an offline failure there is dropped; the
     * outcome of the online stage goes to syncCallback instead.
     */
    private AssetSyncManager.SyncCallback noOpCallback = new AssetSyncManager.SyncCallback() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onFailure(Object message) {

        }
    };

    /**
     * Last stage of the user load, run after address lookup. It picks the account for SOS and PM
     * sync: the current CV account's ucid when the user is viewing another account and a CV
     * account exists, otherwise the user's own ucid.
     */
    AssetSyncManager.SyncCallback locationCallback = new AssetSyncManager.SyncCallback() {
        @Override
        public void onSuccess() {
            CVAccountModel cvAccountModel = ((CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()).getCurrentCVAccount();
            String account = (AppUtils.checkIfValid(((CatUserModel) user).viewing) != null) && cvAccountModel != null ? cvAccountModel.ucid : ((CatUserModel) user).ucid;
            storeAssetData();
            updateAssetDistanceToDeviceLocation();
            AppLogger.log(TAG, "mPostLocationsCallback onSuccess");
            syncAllSOSAlerts(account, noOpCallback);
        }

        @Override
        public void onFailure(Object message) {
            CVAccountModel cvAccountModel = ((CatUserModel) CoreLinkApplication.getCoreLinkApplication().getUserManager().getUserData()).getCurrentCVAccount();
            String account = (AppUtils.checkIfValid(((CatUserModel) user).viewing) != null) && cvAccountModel != null ? cvAccountModel.ucid : ((CatUserModel) user).ucid;
            // Offline, a location failure is reported to syncCallback as success before the SOS
            // sync starts, since the SOS sync only reports to syncCallback when online.
            if (!hostRef.get().isOnline()) {
                syncCallback.onSuccess();
            }
            updateAssetDistanceToDeviceLocation();
            AppLogger.log(TAG, "mPostLocationsCallback onFailure");
            syncAllSOSAlerts(account, noOpCallback);
        }
    };

    /**
     * Records whether the most recent single-request PM sum sync failed; either way the assets are
     * persisted.
     */
    private boolean pmSyncFailed = false;
    private AssetSyncManager.SyncCallback pmReportsCallback = new AssetSyncManager.SyncCallback() {
        @Override
        public void onSuccess() {
            pmSyncFailed = false;
            storeAssetData();
        }

        @Override
        public void onFailure(Object message) {
            pmSyncFailed = true;
            storeAssetData();
        }
    };

    /**
     * pmSyncing is true while per-asset PM calls run in the background; pmPending counts the calls
     * not yet answered and is decremented by PmCountCallback.
     */
    boolean pmSyncing;
    int pmPending;

    /**
     * Requires a non-null host, which it dereferences to open the CSV resource. After the
     * manufacturer table is read, the user's stored equipment is loaded with a fresh cache.
     */
    private AssetManager(CoreLinkView host, IUser user) {
        this.hostRef = new WeakReference<>(host);
        this.user = user;
        if (this.mfgDescriptions == null) {
            this.mfgDescriptions = new HashMap<>();
        }
        // cache the manufacturer descriptions from the raw CSV resource
        InputStream csvStream = host.getApplication().getResources().openRawResource(R.raw.mfg_strings);
        CsvReader csvFile = new CsvReader(csvStream);
        // Column 0 is the make and column 1 its description, both trimmed; a later row with the
        // same make overwrites an earlier one.
        csvFile.read(ss -> {
            this.mfgDescriptions.put(ss[0].trim(), ss[1].trim());
            return new AEMValue(ss[0].trim(), ss[1].trim());
        });

        this.loadAssets(((CatUserModel) user).equipment, true);
    }

    /**
     * The first call builds the manager from the host's stored user data, so the host must be
     * non-null then; later calls only swap in a non-null host.
     */
    public static AssetManager getInstance(CoreLinkView host) {
        if (instance == null) {
            instance = new AssetManager(host, host.getUserManager().getUserData());
        } else {
            if (host != null) {
                instance.hostRef = new WeakReference<>(host);
            }
        }

        return instance;
    }

    public static AssetManager getInstance(CoreLinkView host, IUser user) {
        if (instance == null) {
            instance = new AssetManager(host, user);
        } else {
            if (host != null) {
                instance.hostRef = new WeakReference<>(host);
            }
        }
        // Compares by identity, so an equal but different user object still replaces the stored
        // one.
        if (instance.user != user) {
            instance.user = user;
        }
        return instance;
    }

    /**
     * With resetCache true all series and the category cache are dropped, so the result holds only
     * newAssetList; with false the new assets merge on top of the existing series. The flat list
     * is then rebuilt and user is refreshed from the host's user manager, which needs hostRef to
     * still hold a host.
     */
    final void loadAssets(List<CatAssetModel> newAssetList, boolean resetCache) {
        if (resetCache) {
            this.assetSeries = new HashMap<>();
            MachineCategories.clearAvailableCategoriesCache();
        }
        mergeAssets(newAssetList);
        prepareAssetList();
        if (hostRef.get().getUserManager() != null) {
            user = hostRef.get().getUserManager().getUserData();
        }
    }

    /**
     * A null or empty list leaves the cache untouched. Example: for a cached series [A_old, B] and
     * an incoming A_new, retain(A_new, A_old) runs and the series becomes [A_new, B]; if the same
     * key appears twice in newAssetList, the later asset ends up as head.
     */
    private void mergeAssets(List<CatAssetModel> newAssetList) {
        if (newAssetList != null && !newAssetList.isEmpty()) {
            CatAssetModel asset;
            List<CatAssetModel> series;
            for (CatAssetModel newAsset : newAssetList) {
                newAsset.favorite = favoriteKeys.contains(newAsset.getUniqueAssetKey());
                series = assetSeries.get(newAsset.getUniqueAssetKey());
                if (series == null) {
                    series = new ArrayList<>();
                }
                if (series.size() == 0) {
                    series.add(newAsset);
                } else {
                    asset = series.get(0);
                    new AssetWorker(hostRef.get()).retain(newAsset, asset);
                    series.set(0, newAsset);
                }
                // Needed for a newly created series, which is not in the map yet; for an existing
                // series it stores the same list again.
                storeSeries(series);
            }
        }
    }

    /**
     * Relies on every stored series being non-empty, which storeSeries keeps by ignoring empty
     * lists.
     */
    public void prepareAssetList() {
        assetList.clear();
        for (List<CatAssetModel> series : assetSeries.values()) {
            assetList.add(series.get(0));
        }
        CatAssetModel.sortAlphabetically(assetList);
    }

    @Override
    public int getFavoriteAssetCount() {
        int favoriteCount = 0;
        for (CatAssetModel asset : getAssetList()) {
            if (asset.favorite) {
                favoriteCount++;
            }
        }

        return favoriteCount;
    }

    @Override
    public List<CatAssetModel> getAssetList() {
        return assetList;
    }

    @Override
    public List<CatAssetModel> getAssetSeriesForUniqueAssetKey(String assetKey) {
        List<CatAssetModel> series = assetSeries.get(assetKey);
        if (series != null) {
            CatAssetModel.sortByDate(series);
        }
        return series;
    }

    @Override
    public void storeSeries(List<CatAssetModel> series) {
        if (!series.isEmpty()) {
            assetSeries.put(series.get(0).getUniqueAssetKey(), series);
        }
    }

    @Override
    public CatAssetModel getAssetForUniqueAssetKey(String assetKey) {
        List<CatAssetModel> series = assetSeries.get(assetKey);

        return (series != null && !series.isEmpty()) ? series.get(0) : null;
    }

    @Override
    public void storeAssetData() {
        synchronized (this) {
            if (hostRef.get() != null && hostRef.get().getUserManager() != null) {
                List<CatAssetModel> assetList = getAssetList();
                user = hostRef.get().getUserManager().getUserData();
                if (user != null) {
                    user.setEquipment(assetList);
                    hostRef.get().getUserManager().storeUserData();
                }
            }
        }
    }

    @Override
    public void syncAssetData(AssetSyncManager.SyncCallback callback) {
        syncCallback = callback;
        if (syncCallback == null) {
            syncCallback = new AssetSyncManager.SyncCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(Object message) {
                }
            };
        }
        for (CatAssetModel asset : getAssetList()) {
            asset.isDirty = true;
        }
        if (!(CoreLinkApplication.isDemoMode && !demoLoaded)) {
            if (hostRef.get().isOnline() && hostRef.get().getUserManager() != null) {
                // From here until the last user page is loaded, key lookups return null while
                // assetList still holds the old heads.
                assetSeries = new HashMap<>();
                userPage = 0;
                hostRef.get().getApiFacade().getFavoriteEquipment(new FavoritesCallback(this));
            } else {
                syncCallback.onSuccess();
            }
        } else {
            userCallback.onSuccess((CatUserModel) hostRef.get().getUserManager().getUserData());
        }
    }

    @Override
    public void syncAssetDataForUniqueAssetKey(final String assetKey, AssetSyncManager.SyncCallback callback, String accountType) {
        syncCallback = callback;
        if (!hostRef.get().isOnline()) {
            syncCallback.onFailure("No Internet Connection Available!");
            return;
        }
        final CatAssetModel asset;
        if (assetSeries.get(assetKey) != null) {
            asset = assetSeries.get(assetKey).get(0);
        } else {
            asset = null;
        }
        if (asset != null) {
            new AssetWorker(hostRef.get()).sync(asset, true, accountType, new IApiTask.Callback() {

                @Override
                public void onSuccess(Object data) {
                    // Device data is requested only after the asset sync succeeds; an asset sync
                    // failure ends the chain with that failure.
                    hostRef.get().getApiFacade().getEDDeviceData(asset.make, asset.serialNumber, new DeviceDataCallback(AssetManager.this, asset));
                }

                @Override
                public void onFailure(Object message) {
                    syncCallback.onFailure(message);
                }
            });
        } else {
            syncCallback.onFailure("No Asset Available!");
        }
    }

    /**
     * The callback argument is used only when offline; every online outcome, including an SOS
     * request failure, reports success to syncCallback and then starts the PM sum sync with
     * pmReportsCallback.
     */
    public void syncAllSOSAlerts(final String accountType, final AssetSyncManager.SyncCallback callback) {
        if (!hostRef.get().isOnline()) {
            if (callback != null) {
                callback.onFailure("No Internet Connection Available!");
            }

            return;
        }
        final List<CatAssetModel> assets = getAssetList();
        if (assets.isEmpty()) {
            syncCallback.onSuccess();
            syncAllPMReportsSums(accountType, pmReportsCallback);
            return;
        }

        hostRef.get().getApiFacade().getSOSAlerts(null, new IApiTask.Callback<SOSAlertResponseModel>() {
            @Override
            public void onSuccess(SOSAlertResponseModel data) {
                if (data != null && data.getSosMap() != null && !data.getSosMap().isEmpty()) {
                    for (Map.Entry<String, Boolean> entry : data.getSosMap().entrySet()) {
                        // SOS map keys are serial numbers; the asset is looked up by the serial
                        // plus a fixed make suffix and then checked again on serial number,
                        // ignoring case, and make.
                        CatAssetModel asset = getAssetForUniqueAssetKey(entry.getKey() + "-CAT");
                        if (asset != null) {
                            if (asset.serialNumber.equalsIgnoreCase(entry.getKey()) && "CAT".equalsIgnoreCase(asset.make)) {
                                asset.setSosActionRequired(entry.getValue());
                            }
                        }
                    }
                    storeAssetData();
                    syncCallback.onSuccess();
                    syncAllPMReportsSums(accountType, pmReportsCallback);
                } else {
                    storeAssetData();
                    syncCallback.onSuccess();
                    syncAllPMReportsSums(accountType, pmReportsCallback);
                }
            }

            @Override
            public void onFailure(Object message) {
                syncCallback.onSuccess();
                syncAllPMReportsSums(accountType, pmReportsCallback);
            }
        });
    }

    /**
     * The single-request path runs when the user is non-null with level at most 1 and accountType
     * is valid and not one of the two fixed values; it then sends a request only if
     * pm_enabled_android is set. Any other case syncs each asset separately. Example: a level 2
     * user always takes the per-asset path.
     */
    public void syncAllPMReportsSums(final String accountType, final AssetSyncManager.SyncCallback callback) {
        if (!hostRef.get().isOnline()) {
            if (callback != null) {
                callback.onFailure("No Internet Connection Available!");
            }

            return;
        }

        if (!((user != null && ((CatUserModel) user).level > 1) || (AppUtils.checkIfValid(accountType) != null && (accountType.equals("1000000000") || accountType.equals("1000000001"))))
                && user != null
                && AppUtils.checkIfValid(accountType) != null) {
            if (((CatUserModel) user).pm_enabled_android) {
                // start the PM load Trace to measure the time taken for PM Sync calls to complete
                PerformanceTracer.getInstance().startLaunchPMLoadTrace();
                new PmApi(hostRef.get()).syncReportsSum(accountType, new IApiTask.Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        // stop the PM Load Trace
                        PerformanceTracer.getInstance().stopLaunchPMLoadTrace();
                    }

                    @Override
                    public void onFailure(Object message) {
                        if (callback != null) {
                            callback.onFailure(message);
                        }
                        // Also stop the PM Load Trace in case of failure
                        PerformanceTracer.getInstance().stopLaunchPMLoadTrace();
                    }
                });
            }
        } else {
            // The per-asset path never calls callback; completion is signalled through pmSyncing,
            // storeAssetData and refreshActivity in PmCountCallback, and an empty list returns
            // without starting anything.
            final List<CatAssetModel> assets = getAssetList();
            if (assets.isEmpty()) {
                return;
            }
            // The count is set before any request goes out, so an early answer cannot bring it to
            // zero before all requests are issued.
            pmPending = assets.size();

            // start the PM load Trace to measure the time taken for PM Sync calls to complete
            PerformanceTracer.getInstance().startLaunchPMLoadTrace();

            // Assets are available. Sync their PMs in a background task
            pmSyncing = true;
            // All requests are issued from one Completable on the io scheduler, which completes
            // when the last callback brings pmPending to zero; keeping it in subscriptions lets
            // cancelSync dispose it.
            subscriptions.add(Completable.create(emitter -> {
                PmApi pmApi = new PmApi(hostRef.get());
                for (CatAssetModel asset : assets) {
                    pmApi.sync(asset, false, "", new PmCountCallback(AssetManager.this, emitter));
                }
            })
            .subscribeOn(Schedulers.io())
            .subscribe());
        }
    }

    @Override
    public void syncPMs(CatAssetModel asset, final AssetSyncManager.SyncCallback callback) {
        new PmApi(hostRef.get()).sync(asset, false, "", new IApiTask.Callback<PMAssetEnrollmentStateResponse>() {
            @Override
            public void onSuccess(PMAssetEnrollmentStateResponse data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Object message) {
                callback.onFailure(message);
            }
        });
    }

    /**
     * Synchronized on the manager like storeAssetData. It assumes the current activity is a
     * BaseActivity, updates its status banner, and refreshes the list status when the activity is
     * a CatCoreLinkActivity.
     */
    final void refreshActivity() {
        synchronized (this) {
            BaseActivity activity = (BaseActivity) CoreLinkApplication.getCoreLinkApplication().getCurrentActivity();
            if (activity != null) {
                activity.updateBanner((TextView) activity.findViewById(R.id.dev_status));
                if (activity instanceof CatCoreLinkActivity) {
                    ((CatCoreLinkActivity) activity).updateListStatus();
                }
            }
        }
    }

    @Override
    public void cancelSync() {
        subscriptions.clear();
        hostRef.get().getNetworkManager().cancelPendingRequests();
        refreshActivity();
    }

    @Override
    public boolean isPMSyncing() {
        return pmSyncing;
    }

    /**
     * Only assets with no stored address and non-zero latitude and longitude are looked up, so a
     * coordinate of exactly 0 counts as having no location. The callback gets the outcome of
     * whichever lookup finishes last: with three lookups where the last to finish fails, onFailure
     * is called. Offline, or without map services, it fails at once.
     */
    public void syncAllLocations(final AssetSyncManager.SyncCallback callback) {
        pendingLocations = 0;
        if (!hostRef.get().isOnline()) {
            if (callback != null) {
                callback.onFailure("No Internet Connection Available!");
            }

            return;
        }
        if (!MapServices.isGooglePlayServicesAvailable(hostRef.get().getContext())) {
            if (callback != null) {
                callback.onFailure("No Map Services Available!");
            }

            return;
        }
        List<CatAssetModel> assets = getAssetList();
        LocationWorker locationWorker = new LocationWorker(hostRef.get());
        for (final CatAssetModel asset : assets) {
            if (asset.stored_address == null) {
                if (asset.latitude != 0 && asset.longitude != 0) {
                    // Location data exists. Resolve the address for it
                    pendingLocations++;
                    locationWorker.sync(asset, false, "", new IApiTask.Callback() {

                        @Override
                        public void onSuccess(Object data) {
                            pendingLocations--;
                            if (pendingLocations == 0) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object message) {
                            pendingLocations--;
                            if (pendingLocations == 0) {
                                if (callback != null) {
                                    callback.onFailure(message);
                                }
                            }
                        }
                    });
                }
            }
        }

        // Covers the case where no asset needed a lookup, so success is reported without waiting.
        if (pendingLocations == 0) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    @Override
    public void updateAsset(String uniqueAssetKey) {
        if (!assetSeries.containsKey(uniqueAssetKey) || assetSeries.get(uniqueAssetKey).isEmpty()) {
            return;
        }
        CatAssetModel asset = assetSeries.get(uniqueAssetKey).get(0);
        for (CatAssetModel cached : assetList) {
            if (cached.getUniqueAssetKey().equals(uniqueAssetKey)) {
                int pos = assetList.indexOf(cached);
                assetList.set(pos, asset);
            }
        }
    }

    @Override
    public void syncFaultCodes(String uniqueAssetKey, Set<FaultCodeLevel> levels, final AssetSyncManager.SyncCallback callback) {
        AssetWorker assetWorker = new AssetWorker(hostRef.get());
        CatAssetModel asset = getAssetForUniqueAssetKey(uniqueAssetKey);
        List<CatAssetModel> series = getAssetSeriesForUniqueAssetKey(uniqueAssetKey);
        assetWorker.getFaultCodes(asset, series, levels, new IApiTask.Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                callback.onSuccess();
            }

            @Override
            public void onFailure(Object message) {
                callback.onFailure(message);
            }
        });
    }

    @Override
    public boolean hasWorkTools() {
        for (CatAssetModel asset : getAssetList()) {
            if (asset.isWorkTool()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getMaxAssetDistanceMeters() {
        int max = -1;
        for (CatAssetModel asset : new ArrayList<CatAssetModel>(assetList)) {
            int dist = asset.getDistanceToUserInMeters();
            if (dist > max) {
                max = dist;
            }
        }
        return max;
    }

    @Override
    public void updateAssetDistanceToDeviceLocation() {
        ModuleUtils.calculateAssetDistanceToDeviceLocation(getAssetList());
    }

    @Override
    public void setAssetFavorite(final CatAssetModel asset, final boolean favorited, final IApiTask.Callback<Boolean> callback) {
        asset.favorite = favorited;
        hostRef.get().getApiFacade().postFavoriteEquipment(asset.serialNumber, asset.make, asset.favorite, new IApiTask.Callback<Boolean>() {

            @Override
            public void onSuccess(Boolean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(Object message) {
                asset.favorite = !asset.favorite;
                callback.onFailure(message);
            }
        });
    }
}
