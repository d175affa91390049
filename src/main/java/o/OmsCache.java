/*
 * Caches the OMS response, a list of CatAssetModel assets held in application preferences, and
 * keeps it in step with the secure-start component's map of available devices keyed by device
 * name. validateOmsData is the entry point. Offline, it reapplies the cached data. Online, it
 * fetches with getOms, first registering through postOms with a few retries when no encrypted app
 * id is stored. applyOms merges a fresh response with stored assets by serial, may wait for
 * per-asset device lookups, then saves through storeOmsData, which merges, persists and pushes
 * assets back into the device map. omsData and the serial index omsBySerial are shared state, and
 * several methods lock on this.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.catapi.GetOmsTask;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.google.common.collect.Lists;

import common.OmsRepository;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OmsCache
    implements OmsRepository
{

    /**
     * omsData is seeded from stored preferences when they exist; otherwise it stays null until a
     * response is applied.
     */
    public OmsCache(CoreLinkApplication corelinkapplication)
    {
        retryCount = 0;
        appRef = new WeakReference<>(corelinkapplication);
        if(appRef.get().getApplicationPreferences() != null)
            omsData = appRef.get().getApplicationPreferences().getOmsData();
    }

    @Override
    public final GetOmsTask.OmsResponse getOmsData()
    {
        return omsData;
    }

    @Override
    public final CatAssetModel getOmsAssetForSerial(String s)
    {
        // The serial index is built lazily on the first lookup; getStoredOmsMap builds it and
        // assigns it.
        if(omsBySerial == null)
            getStoredOmsMap();
        if(omsBySerial.containsKey(s))
            return omsBySerial.get(s);
        else
            return null;
    }

    @Override
    public final CatAssetModel getOmsAssetForDeviceName(String s)
    {
        // The lookup by device name reads the component's available device map rather than
        // omsData, so it sees only assets placed in that map.
        if(component().delegate().getAvailableDeviceMap() != null && component().delegate().getAvailableDeviceMap().containsKey(s))
            return component().delegate().getAvailableDeviceMap().get(s);
        else
            return null;
    }

    @Override
    public final Map<String, CatAssetModel> getStoredOmsMap()
    {
        Map<String, CatAssetModel> storedMap;
        synchronized(this)
        {
            // Rebuilt from scratch each time. If two assets share a serial, the later one is kept.
            // With no omsData or no asset list the index is empty.
            omsBySerial = new HashMap<>();
            GetOmsTask.OmsResponse response = omsData;
            if(response != null && response.body.assetMobileDeviceKeys != null)
            {
                List<CatAssetModel> assets = response.body.assetMobileDeviceKeys;
                for(int i = 0; i < assets.size(); i++)
                {
                    CatAssetModel catassetmodel = assets.get(i);
                    omsBySerial.put(catassetmodel.serialNumber, catassetmodel);
                }
            }
            storedMap = omsBySerial;
        }
        return storedMap;
    }

    @Override
    public final void storeOmsData()
    {
        synchronized(this)
        {
            if(omsData != null)
            {
                // A null list is replaced with an empty one so the loops and mergeOmsDevices below
                // can iterate it.
                if(omsData.body.assetMobileDeviceKeys == null)
                    omsData.body.assetMobileDeviceKeys = new ArrayList<>();
                // The device map is seeded from stored assets only when it is empty. Assets
                // without a valid device name, or whose name is already present, are skipped, so
                // the first asset for each name wins.
                if(component().delegate().getAvailableDeviceMap().isEmpty())
                {
                    for(CatAssetModel catassetmodel : omsData.body.assetMobileDeviceKeys)
                    {
                        if(AppUtils.checkIfValid(catassetmodel.deviceName) != null && !component().delegate().getAvailableDeviceMap().containsKey(catassetmodel.deviceName))
                            component().delegate().getAvailableDeviceMap().put(catassetmodel.deviceName, catassetmodel);
                    }
                }
                // The merged list is persisted, then rebaseOmsData reindexes it by serial and
                // writes each named asset back into the device map.
                omsData.body.assetMobileDeviceKeys = mergeOmsDevices();
                appRef.get().getApplicationPreferences().setOmsData(omsData);
                rebaseOmsData();
            }
        }
    }

    // Combines stored OMS assets with the available devices by serial number; available devices win.
    private List<CatAssetModel> mergeOmsDevices()
    {
        List<CatAssetModel> merged;
        synchronized(this)
        {
            // The copies let the loops below work on snapshots that do not change if the device
            // map is modified meanwhile.
            Collection storedAssets = Lists.newCopyOnWriteArrayList(omsData.body.assetMobileDeviceKeys);
            Collection availableAssets = Lists.newCopyOnWriteArrayList(component().delegate().getAvailableDeviceMap().values());
            Map<String, CatAssetModel> bySerial = new HashMap<>();
            for(CatAssetModel catassetmodel : (Collection<CatAssetModel>)storedAssets)
                bySerial.put(catassetmodel.serialNumber, catassetmodel);
            for(CatAssetModel catassetmodel : (Collection<CatAssetModel>)availableAssets)
                bySerial.put(catassetmodel.serialNumber, catassetmodel);
            // The order of the result follows the HashMap, not the input order.
            merged = Lists.newArrayList(bySerial.values());
        }
        return merged;
    }

    @Override
    public final void rebaseOmsData()
    {
        synchronized(this)
        {
            if(omsData != null)
            {
                // getStoredOmsMap rebuilds the serial index from the list just stored, so
                // omsBySerial matches it.
                for(CatAssetModel catassetmodel : getStoredOmsMap().values())
                {
                    if(AppUtils.checkIfValid(catassetmodel.deviceName) != null)
                    {
                        component().connectionManager().getConnectionStatus(catassetmodel.serialNumber);
                        // put replaces any entry with the same device name, so the stored asset
                        // overrides one seeded earlier.
                        component().delegate().getAvailableDeviceMap().put(catassetmodel.deviceName, catassetmodel);
                    }
                }
            }
        }
    }

    @Override
    public final void validateOmsData(IApiTask.Callback<GetOmsTask.OmsResponse> callback)
    {
        // Offline, cached data is reapplied without a network call; if there is none, nothing
        // calls back.
        if(!appRef.get().getCurrentActivity().getNetworkManager().isOnline())
        {
            if(omsData != null)
                applyOms(omsData, callback);
            return;
        }
        // Without a stored encrypted app id, registration through postOms comes first. With one,
        // getOms runs directly, and its callback may fall back once to postOmsWithRetry.
        if(AppUtils.checkIfValid(appRef.get().getCurrentActivity().getAppPreferences().getEncryptedAppId()) == null)
        {
            postOmsWithRetry(callback);
            return;
        } else
        {
            appRef.get().getCurrentActivity().getApiFacade().getOms(new OmsFetchCallback(this, callback, true));
            return;
        }
    }

    final void postOmsWithRetry(IApiTask.Callback callback)
    {
        if(!appRef.get().getCurrentActivity().getNetworkManager().isOnline())
        {
            if(omsData != null)
                applyOms(omsData, callback);
            return;
        }
        // The count is reset to 3 only once it has reached 0. Example: from a fresh start,
        // failures take it to 2, then 1, then 0, so the third failed postOms reports onFailure.
        int i = retryCount;
        if(i == 0)
            retryCount = 3;
        appRef.get().getCurrentActivity().getApiFacade().postOms(new IApiTask.Callback<String>() {

            @Override
            public final void onSuccess(String s)
            {
                // A valid returned string is stored as the encrypted app id and used by a getOms
                // whose callback does not fall back, so a failure there goes straight to the
                // caller.
                if(AppUtils.checkIfValid(s) != null)
                {
                    appRef.get().getCurrentActivity().getAppPreferences().setEncryptedAppId(s);
                    appRef.get().getCurrentActivity().getApiFacade().getOms(new OmsFetchCallback(OmsCache.this, callback, false));
                    return;
                } else
                {
                    // An invalid id counts as a failure and uses up one attempt.
                    onFailure(s);
                    return;
                }
            }

            @Override
            public final void onFailure(Object obj)
            {
                retryCount = retryCount - 1;
                // Retries stop once cached data already carries a mobileDeviceId, even if attempts
                // remain.
                if(retryCount > 0 && (omsData == null || omsData.body.mobileDeviceId == null))
                {
                    // Passing this reuses the same callback, so retryCount keeps counting down
                    // across attempts.
                    appRef.get().getCurrentActivity().getApiFacade().postOms(this);
                    return;
                } else
                {
                    callback.onFailure(obj);
                    return;
                }
            }
        });
    }

    final void applyOms(GetOmsTask.OmsResponse omsresponse, IApiTask.Callback callback)
    {
        appRef.get().getCurrentActivity();
        Map<String, CatAssetModel> storedOmsMap = getStoredOmsMap();
        List<CatAssetModel> updatedAssets = new ArrayList<>();
        if(omsresponse.body.assetMobileDeviceKeys != null)
        {
            for(CatAssetModel catassetmodel : omsresponse.body.assetMobileDeviceKeys)
            {
                // A response asset that matches a stored serial takes the stored disconnect flag,
                // rssi and key status. It also takes the stored device name when its own is not
                // valid. Its connection state is queried fresh, and fullName is cleared before
                // fetchDeviceDetails calls getFullName. Unmatched assets pass through unchanged.
                CatAssetModel storedAsset = storedOmsMap.get(catassetmodel.serialNumber);
                if(storedAsset != null)
                {
                    catassetmodel.fullName = null;
                    if(AppUtils.checkIfValid(catassetmodel.deviceName) == null)
                        catassetmodel.deviceName = storedAsset.deviceName;
                    catassetmodel.isConnected = component().connectionManager().isDeviceConnected(catassetmodel.deviceName);
                    catassetmodel.isDisconnected = storedAsset.isDisconnected;
                    catassetmodel.rssi = storedAsset.rssi;
                    catassetmodel.keyStatus = storedAsset.keyStatus;
                }
                updatedAssets.add(catassetmodel);
            }
        }
        omsresponse.body.assetMobileDeviceKeys = updatedAssets;
        // The connected flag is carried over from the previous data.
        if(omsData != null)
            omsresponse.connected = omsData.connected;
        // With zero pending lookups, the sort, store and onSuccess happen here. Otherwise the last
        // lookup callback performs them.
        if(fetchDeviceDetails(omsresponse, callback) == 0)
        {
            CatAssetModel.sortByKeyStatus(omsresponse.body.assetMobileDeviceKeys);
            omsData = omsresponse;
            storeOmsData();
            callback.onSuccess(omsData);
        }
    }

    // Requests device data for assets without a full name; returns the number of pending requests.
    private int fetchDeviceDetails(GetOmsTask.OmsResponse omsresponse, IApiTask.Callback callback)
    {
        List<CatAssetModel> pendingAssets = new ArrayList<>();
        List<CatAssetModel> fetchedAssets = new ArrayList<>();
        BaseActivity baseactivity = (BaseActivity)appRef.get().getCurrentActivity();
        // With no current activity, the response is reported as it is and 0 is returned.
        if(baseactivity == null)
        {
            callback.onSuccess(omsresponse);
            return 0;
        }
        for(CatAssetModel catassetmodel : omsresponse.body.assetMobileDeviceKeys)
        {
            // An asset needs a device data lookup when its fullName is still null after
            // getFullName and its make is valid.
            catassetmodel.getFullName();
            if(catassetmodel.fullName == null && AppUtils.checkIfValid(catassetmodel.make) != null)
                pendingAssets.add(catassetmodel);
        }
        if(!pendingAssets.isEmpty())
        {
            for(CatAssetModel asset : pendingAssets)
            {
                CoreLinkApiFacade corelinkapifacade = baseactivity.getApiFacade();
                String make = asset.make;
                String serialNumber = asset.serialNumber;
                IApiTask.Callback<CatAssetModel> callback1 = new IApiTask.Callback<CatAssetModel>() {

                    @Override
                    public final void onSuccess(CatAssetModel deviceData)
                    {
                        // Only model is copied from the looked-up data; a null result leaves the
                        // asset unchanged.
                        if(deviceData != null)
                            asset.model = deviceData.model;
                        fetchedAssets.add(asset);
                        // Success and failure both count toward completion. Example: with three
                        // pending assets, the third answer of either kind sorts, stores and calls
                        // onSuccess once.
                        if(fetchedAssets.size() == pendingAssets.size())
                        {
                            CatAssetModel.sortByKeyStatus(omsresponse.body.assetMobileDeviceKeys);
                            omsData = omsresponse;
                            storeOmsData();
                            callback.onSuccess(omsData);
                        }
                    }

                    @Override
                    public final void onFailure(Object obj)
                    {
                        fetchedAssets.add(asset);
                        if(fetchedAssets.size() == pendingAssets.size())
                        {
                            CatAssetModel.sortByKeyStatus(omsresponse.body.assetMobileDeviceKeys);
                            omsData = omsresponse;
                            storeOmsData();
                            callback.onSuccess(omsData);
                        }
                    }
                };
                corelinkapifacade.getEDDeviceData(make, serialNumber, callback1);
            }
        }
        return pendingAssets.size();
    }

    /**
     * The component is resolved again through the application on each call.
     */
    public final SecureStartComponent component()
    {
        return appRef.get().getSSComponent();
    }

    /**
     * Remaining postOms attempts; at 0, the next postOmsWithRetry call starts a fresh budget of 3.
     */
    int retryCount;
    protected WeakReference<CoreLinkApplication> appRef;
    protected GetOmsTask.OmsResponse omsData;
    /**
     * Serial-number index over omsData's assets, built by getStoredOmsMap; null until first built.
     */
    Map<String, CatAssetModel> omsBySerial;
}
