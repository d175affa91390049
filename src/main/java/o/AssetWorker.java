/*
 * Fetches an asset's reading series and its current telemetry values through two chained API
 * calls, fills gaps and derived values into the series, then loads high-level fault codes and
 * merges the result into the stored asset. sync drives the flow: the first call's readings are
 * cleaned, padded with filler days and cut to the last week by prepareReadingsWithSeries, stored
 * via mapSeries, and then overlaid with the second call's current values. The fields pendingCount,
 * seriesCounts and completed are shared by every callback and track progress. Each serial number's
 * count rises as the reading step and the fault-code step finish, and processAssets does the final
 * merge only at 2. onSyncComplete then persists and calls the callback at most once per run.
 * Readings are kept newest first, and the fuel, gap-filling and trimming helpers depend on that
 * order.
 */
package o;

import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatAssetsResponse;
import com.cat.corelink.model.cat.CatFaultCodesResponse;
import com.cat.corelink.model.cat.FaultCodeCountModel;
import com.cat.corelink.model.cat.FaultCodeLevel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import common.DataSyncWorker;
import common.ModuleUtils;
import common.PerformanceTracer;
/**
 * Syncs the series readings and fault codes of a CAT asset and merges them into the asset store.
 */
final public class AssetWorker implements DataSyncWorker<CatAssetModel>
{
    private static final String TAG = "AssetWorkerImpl";

    /**
     * Number of syncs still outstanding. sync and getFaultCodes set it to 1, processAssets lowers
     * it once a serial's count reaches 2, and onSyncComplete finishes only when it is exactly 0.
     */
    protected int pendingCount;
    /**
     * Caller's completion callback. onSyncComplete calls its onSuccess with null at most once per
     * run, and it does so on the API failure paths as well as on success.
     */
    IApiTask.Callback<Void> callback;
    /**
     * Guard that stops onSyncComplete from persisting and notifying a second time after
     * pendingCount has reached 0.
     */
    protected boolean completed;
    /**
     * Asset passed to the latest sync. get returns it, and addMissingDays falls back to it when it
     * has no reading to copy from.
     */
    protected CatAssetModel asset;
    /**
     * Per serial number, how many steps of the flow have finished. The reading step and the
     * fault-code step each add 1, and a value of 2 or more lets processAssets do the final merge.
     * Paths that skip fault codes set it straight to 2.
     */
    protected HashMap<String, Integer> seriesCounts;
    protected CoreLinkView context;
    protected AssetSyncManager assetStore;
    protected CoreLinkApiFacade apiFacade;

    /**
     * Reads the asset store and API facade from the view once; update and mapSeries rely on
     * assetStore, while sync and loadFaultCodes reach the facade again through context.
     */
    public AssetWorker(CoreLinkView assetContext){
        context = assetContext;
        assetStore = assetContext.getAssetManager();
        apiFacade = assetContext.getApiFacade();
    }

    @Override
    public CatAssetModel get(){
        return this.asset;
    }


    /**
     * Starts the sync process for the current asset.
     *
     * @param current the asset to sync.
     * @param from as String specifying which workflow started the sync; "EQUIP_DETAILS" starts a performance trace
     * @param callback a callback to invoke on finish
     */
    public void sync(final CatAssetModel current, final boolean checkGPS, final String from, final IApiTask.Callback callback){

        // Resets the shared progress state, so a new sync on this worker replaces the previous
        // run's counts and callback; callbacks still in flight from an earlier run read and change
        // these same fields.
        this.callback = callback;
        this.pendingCount = 1;

        this.completed = false;
        this.seriesCounts = new HashMap<>();

        this.asset = current;

        // The load trace is started only for the equipment details workflow, and both callbacks of
        // the first call stop it under the same condition, so start and stop stay paired.
        if (AppUtils.checkIfValid(from) != null && "EQUIP_DETAILS".equalsIgnoreCase(from)) {
            PerformanceTracer.getInstance().startEquipDetailsLoadAssetLoadDataTrace();
        }

        // The first call, made with the flag false, yields the reading series that is cleaned and
        // stored. Only inside its success callback is the same call repeated with the flag true
        // for the current values, so the two responses are always handled in that order.
        this.context.getApiFacade().getTMAssets(current.serialNumber, current.make, current.assetKey, false,
                new IApiTask.Callback<CatAssetsResponse>() {
                    @Override
                    public void onSuccess(CatAssetsResponse result) {

                        if (AppUtils.checkIfValid(from) != null && "EQUIP_DETAILS".equalsIgnoreCase(from)) {
                            PerformanceTracer.getInstance().stopEquipDetailsLoadAssetLoadDataTrace();
                        }

                        if (result != null) {

                            // Before preparation, the first reading gets the values it lacks from
                            // the current asset. That reading is the source for the filler days
                            // built in addMissingDays, so the fillers inherit make, model and fuel
                            // data from it.
                            if (!result.assets.isEmpty()){
                                retain(result.assets, current);
                            }

                            // Undated entries are removed from result.assets in place. The return
                            // value is a new trimmed list when any dated reading remains,
                            // otherwise the emptied original.
                            final List<CatAssetModel> catAssetDataList = prepareReadingsWithSeries(result.assets, current);

                            // mapSeries fills the newest reading from the stored series before
                            // storing it. update then merges that reading into the stored asset
                            // right away, before the current values arrive.
                            if (catAssetDataList != null && !catAssetDataList.isEmpty()) {
                                //store the series in the database
                                mapSeries(catAssetDataList);
                                update(catAssetDataList.get(0), null);
                            }

                            // retrieve the current TM values for this asset
                            context.getApiFacade().getTMAssets(current.serialNumber, current.make, current.assetKey, true, new IApiTask.Callback<CatAssetsResponse>() {
                                @Override
                                public void onSuccess(CatAssetsResponse resp) {

                                    // Current values are applied only when the response carries at
                                    // least one asset; otherwise the list stays as prepared.
                                    if (resp != null && resp.assets != null && !resp.assets.isEmpty()) {

                                        // With no series at all, the current-values asset itself
                                        // becomes the only entry.
                                        if (catAssetDataList.isEmpty()) {
                                            catAssetDataList.add(resp.assets.get(0));
                                        } else {
                                            // Each current value wins when present; otherwise the
                                            // first list entry that has it supplies it, which is
                                            // the most recent one because entries are newest
                                            // first. Example: response latitude 0.0, entry 1
                                            // latitude 12.5, entry 3 latitude 13.0 → 12.5. A
                                            // latitude or longitude of exactly 0.0 counts as
                                            // missing. If no entry has the value, the field of a
                                            // fresh CatAssetModel is used.
                                            CatAssetModel response = resp.assets.get(0);
                                            CatAssetModel currentTMAsset = catAssetDataList.get(0);

                                            CatAssetModel latestWithLatitude = Iterables.tryFind(catAssetDataList, asset -> asset.latitude != 0.0).or(new CatAssetModel());
                                            currentTMAsset.latitude = response.latitude != 0.0 ? response.latitude : latestWithLatitude.latitude;

                                            CatAssetModel latestWithLongitude = Iterables.tryFind(catAssetDataList, asset -> asset.longitude != 0.0).or(new CatAssetModel());
                                            currentTMAsset.longitude = response.longitude != 0.0 ? response.longitude : latestWithLongitude.longitude;

                                            CatAssetModel latestWithServiceMeterReading = Iterables.tryFind(catAssetDataList, asset -> asset.serviceMeterReading != null).or(new CatAssetModel());
                                            currentTMAsset.latestServiceMeterReading = response.serviceMeterReading != null ? response.serviceMeterReading : latestWithServiceMeterReading.serviceMeterReading;

                                            CatAssetModel latestWithWorkingServiceMeterReading = Iterables.tryFind(catAssetDataList, asset -> asset.workingServiceMeterReading != null).or(new CatAssetModel());
                                            currentTMAsset.latestWorkingServiceMeterReading = response.workingServiceMeterReading != null ? response.workingServiceMeterReading : latestWithWorkingServiceMeterReading.workingServiceMeterReading;

                                            CatAssetModel latestWithIdleServiceMeterReading = Iterables.tryFind(catAssetDataList, asset -> asset.idleServiceMeterReading != null).or(new CatAssetModel());
                                            currentTMAsset.latestIdleServiceMeterReading = response.idleServiceMeterReading != null ? response.idleServiceMeterReading : latestWithIdleServiceMeterReading.idleServiceMeterReading;

                                            CatAssetModel latestWithFuelLevel = Iterables.tryFind(catAssetDataList, asset -> asset.fuelLevel != null).or(new CatAssetModel());
                                            currentTMAsset.fuelLevel = response.fuelLevel != null ? response.fuelLevel : latestWithFuelLevel.fuelLevel;

                                            CatAssetModel latestWithFuelLevelUOM = Iterables.tryFind(catAssetDataList, asset -> asset.fuelLevelUOM != null).or(new CatAssetModel());
                                            // For the unit and time strings, the response value
                                            // must pass checkIfValid, while the fallback only has
                                            // to be non-null.
                                            currentTMAsset.fuelLevelUOM = AppUtils.checkIfValid(response.fuelLevelUOM) != null ? response.fuelLevelUOM : latestWithFuelLevelUOM.fuelLevelUOM;

                                            CatAssetModel latestWithFuelLevelTime = Iterables.tryFind(catAssetDataList, asset -> asset.fuelLevelTime != null).or(new CatAssetModel());
                                            currentTMAsset.fuelLevelTime = AppUtils.checkIfValid(response.fuelLevelTime) != null ? response.fuelLevelTime : latestWithFuelLevelTime.fuelLevelTime;

                                            CatAssetModel latestWithFuelUOM = Iterables.tryFind(catAssetDataList, asset -> asset.fuelUOM != null).or(new CatAssetModel());
                                            currentTMAsset.fuelUOM = AppUtils.checkIfValid(response.fuelUOM) != null ?response.fuelUOM : latestWithFuelUOM.fuelUOM;

                                            currentTMAsset.serviceMeterReadingTime = AppUtils.checkIfValid(response.serviceMeterReadingTime) != null ? response.serviceMeterReadingTime : getHistoricServiceMeterReadingTime(catAssetDataList);

                                            // Fall back to the latest historic lastReportedTime if the current one is not valid
                                            currentTMAsset.lastReportedTime = AppUtils.checkIfValid(response.lastReportedTime) != null ? response.lastReportedTime : getHistoricLastReportedTime(catAssetDataList);

                                            // isUTCTime is taken from the response as is, with no
                                            // fallback.
                                            currentTMAsset.isUTCTime = response.isUTCTime;
                                        }

                                        // The list is non-empty at this point, so only the last
                                        // two cases apply. A single entry keeps its own
                                        // weekly_utilization, while several entries sum their
                                        // runtime hours via calculateWeeklyRuntime.
                                        Double weekly_utilization = catAssetDataList.size() == 0 ? null : (catAssetDataList.size() == 1 ? catAssetDataList.get(0).weekly_utilization : calculateWeeklyRuntime(catAssetDataList));

                                        catAssetDataList.get(0).setCalculatedWeeklyUtilization(weekly_utilization);

                                        // retain runs again because the overlaid values, or an
                                        // asset taken straight from the response, may still lack
                                        // values that the current asset has.
                                        retain(catAssetDataList, current);

                                        // update copies isLatest into the stored asset only when
                                        // it is true, so this marks the newest entry there.
                                        catAssetDataList.get(0).isLatest = true;
                                    }

                                    // With readings present, this step raises the serial's count,
                                    // normally from absent to 1. The processAssets call below then
                                    // sees less than 2 and only checks for completion. The
                                    // fault-code callback raises the count to 2 and does the final
                                    // merge.
                                    if (!catAssetDataList.isEmpty()) {

                                        if (seriesCounts == null){
                                            seriesCounts = new HashMap<>();
                                        }

                                        int count = seriesCounts.containsKey(current.serialNumber) ? seriesCounts.get(current.serialNumber) + 1 : 1;
                                        seriesCounts.put(current.serialNumber, count);

                                        // Only HIGH faults are requested, so loadFaultCodes fills
                                        // only the high-level list and count, and leaves the low
                                        // and medium ones as they were.
                                        Set<FaultCodeLevel> faultLevels = Sets.newHashSet(new FaultCodeLevel[]{FaultCodeLevel.HIGH});

                                        loadFaultCodes(current, catAssetDataList, faultLevels);

                                        processAssets(seriesCounts, current.serialNumber ,catAssetDataList);

                                    } else {
                                        // There are no readings to check for faults, so the count
                                        // goes straight to 2. processAssets then merges the
                                        // current asset itself into the store and finishes the
                                        // run.
                                        seriesCounts.put(current.serialNumber, 2);
                                        current.isDirty = false;

                                        //merge in for a single asset
                                        catAssetDataList.add(current);

                                        processAssets(seriesCounts, current.serialNumber , catAssetDataList);
                                    }

                                }

                                @Override
                                public void onFailure(Object errorResponse) {

                                    // If the current-values call fails, the prepared series is
                                    // merged without fault codes, or the current asset alone when
                                    // the series is empty, and the run finishes.
                                    seriesCounts.put(current.serialNumber, 2);
                                    current.isDirty = false;

                                    if (catAssetDataList.isEmpty()) {
                                        catAssetDataList.add(current);
                                    }

                                    processAssets(seriesCounts, current.serialNumber , catAssetDataList);
                                }
                            });

                        } else {
                            // A null response ends the run with nothing merged. onSyncComplete
                            // gets a null key and skips the store update, but the callback still
                            // receives onSuccess.
                            seriesCounts.put(current.serialNumber, 2);
                            processAssets(seriesCounts, current.serialNumber , null);
                        }
                    }
                    @Override
                    public void onFailure(Object errorResponse) {

                        if (AppUtils.checkIfValid(from) != null && "EQUIP_DETAILS".equalsIgnoreCase(from)) {
                            PerformanceTracer.getInstance().stopEquipDetailsLoadAssetLoadDataTrace();
                        }

                        // A failed first call ends the run the same way as a null response:
                        // nothing is merged or persisted, but the callback is still notified.
                        seriesCounts.put(current.serialNumber, 2);
                        processAssets(seriesCounts, current.serialNumber, null);
                    }
                });

    }

    /**
     * Returns the serviceMeterReadingTime of the first entry that has one, which is the newest
     * such reading. If no entry has one, it returns that field of a fresh CatAssetModel.
     */
    public String getHistoricServiceMeterReadingTime(List<CatAssetModel> catAssetDataList) {
        CatAssetModel latestWithServiceMeterReadingTime = Iterables.tryFind(catAssetDataList, s -> s.serviceMeterReadingTime != null).or(new CatAssetModel());
        return latestWithServiceMeterReadingTime.serviceMeterReadingTime;
    }

    /**
     * Same search for lastReportedTime. sync uses it when the current response's value fails
     * checkIfValid.
     */
    public String getHistoricLastReportedTime(List<CatAssetModel> catAssetDataList) {
        CatAssetModel latestWithLastReportedTime = Iterables.tryFind(catAssetDataList, s -> s.lastReportedTime != null).or(new CatAssetModel());
        return latestWithLastReportedTime.lastReportedTime;
    }


    /**
     * Merges one reading into the stored asset whose key is built from its serial number and make,
     * and does nothing if the asset is null or no stored asset matches. Values are copied only
     * when they carry something: strings that pass checkIfValid, non-null objects, non-zero
     * numbers and true flags. As a result, flags such as faults or isLatest can be set here but
     * never cleared, and a zero fuel level leaves the stored level in place.
     */
    public void update(CatAssetModel asset, IApiTask.Callback callback){

        CatAssetModel catAssetModel = (asset != null && assetStore.getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(asset.serialNumber, asset.make)) != null) ? assetStore.getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(asset.serialNumber, asset.make)) : null;

        if(catAssetModel == null){
            return;
        }

        //Use if valid
        if(AppUtils.checkIfValid(asset.make) != null){
            catAssetModel.make = asset.make;
        }
        if(AppUtils.checkIfValid(asset.model) != null){
            catAssetModel.model = asset.model;
        }
        if(AppUtils.checkIfValid(asset.stored_address) != null){
            catAssetModel.stored_address = asset.stored_address;
        }

        // Address data replaces the stored data only when the reading has some; there is no
        // validity check beyond null.
        if (asset.getAddressData() != null){
            catAssetModel.setAddressData( asset.getAddressData());
        }

        if(AppUtils.checkIfValid(asset.serialNumber) != null){
            catAssetModel.serialNumber = asset.serialNumber;
        }

        if(AppUtils.checkIfValid(asset.equipment_id) != null){
            catAssetModel.equipment_id = asset.equipment_id;
        }

        if(AppUtils.checkIfValid(asset.lastReportedTime) != null){
            catAssetModel.lastReportedTime = asset.lastReportedTime;
        }

        if(AppUtils.checkIfValid(asset.date) != null){
            catAssetModel.date = asset.date;
        }

        if(asset.fuelLevelTime != null){
            catAssetModel.fuelLevelTime = asset.fuelLevelTime;
        }

        if(asset.locationsTime != null){
            catAssetModel.locationsTime = asset.locationsTime;
        }

        if(asset.subscription_level != 0) {
            catAssetModel.subscription_level = asset.subscription_level;
        }

        if(asset.utilization != 0) {
            catAssetModel.utilization = asset.utilization;
        }

        if(asset.device_serial_number != null) {
            catAssetModel.device_serial_number = asset.device_serial_number;
        }

        if( asset.fuelLevel != null && asset.fuelLevel != 0) {
            catAssetModel.fuelLevel = asset.fuelLevel;
        }

        if(asset.faults) {
            catAssetModel.faults = asset.faults;
        }

        if(asset.hasUtilizationData) {
            catAssetModel.hasUtilizationData = asset.hasUtilizationData;
        }

        if(asset.isLatest) {
            catAssetModel.isLatest = asset.isLatest;
        }

        if(asset.isUTCTime) {
            catAssetModel.isUTCTime = asset.isUTCTime;
        }

        if(asset.longitude != 0) {
            catAssetModel.longitude = asset.longitude;
        }

        if(asset.latitude != 0) {
            catAssetModel.latitude = asset.latitude;
        }

        if(AppUtils.checkIfValid(asset.dealer_id) != null) {
            catAssetModel.dealer_id = asset.dealer_id;
        }

        if(asset.self_install != 0) {
            catAssetModel.self_install = asset.self_install;
        }

        if(AppUtils.checkIfValid(asset.telemetry_model) != null) {
            catAssetModel.telemetry_model = asset.telemetry_model;
        }

        if(AppUtils.checkIfValid(asset.active_subscriptions) != null) {
            catAssetModel.active_subscriptions = asset.active_subscriptions;
        }

        if(asset.reporting_frequency != 0) {
            catAssetModel.reporting_frequency = asset.reporting_frequency;
        }

        if(asset.last_reported_fuel_level != null) {
            catAssetModel.last_reported_fuel_level = asset.last_reported_fuel_level;
        }

        if(asset.totalFaultsCount != null){
            catAssetModel.totalFaultsCount = asset.totalFaultsCount;
        }

        if(asset.getFaultCodes() != null) {
            catAssetModel.setFaultCodes(asset.getFaultCodes());
        }

        if(asset.daily_fuel_consumption != null) {
            catAssetModel.daily_fuel_consumption = asset.daily_fuel_consumption;
        }

        if(asset.weekly_fuel_consumption != null) {
            catAssetModel.weekly_fuel_consumption = asset.weekly_fuel_consumption;
        }

        if(asset.pmData != null) {
            catAssetModel.pmData = asset.pmData;
        }

        if(asset.chinaCoordinateId != null) {
            catAssetModel.chinaCoordinateId = asset.chinaCoordinateId;
        }

        if(asset.getDCNOwnerInfo() != null) {
            catAssetModel.setDCNData( asset.getDCNOwnerInfo());
        }

        if(asset.getSosList() != null){
            catAssetModel.setSosList(asset.getSosList());
        }

        // The SOS action flag is the one value copied without a condition, so a reading without it
        // clears the stored flag.
        catAssetModel.setSosActionRequired(asset.hasSosActionRequired());

        // Both the reading and the stored asset are marked not dirty once merged.
        asset.isDirty = false;
        catAssetModel.isDirty = false;
    }


    /**
     * Method to recover asset data values missing from updated records
     */
    public void retain(CatAssetModel catAssetDataList, CatAssetModel current){

        // Fills each value the reading lacks from current: strings that fail checkIfValid, null
        // objects and zero numbers are replaced. If either argument is null, nothing changes.
        if (current == null || catAssetDataList == null){
            return;
        }

        if(AppUtils.checkIfValid(catAssetDataList.make) == null){
            catAssetDataList.make = current.make;
        }

        if(AppUtils.checkIfValid(catAssetDataList.model) == null){
            catAssetDataList.model = current.model;
        }

        // The stored address is carried over only when the reading's coordinates equal current's,
        // so an address is not attached to a different position.
        if(AppUtils.checkIfValid(catAssetDataList.stored_address) == null && catAssetDataList.latitude == current.latitude && catAssetDataList.longitude == current.longitude){
            catAssetDataList.stored_address = current.stored_address;
        }

        if(catAssetDataList.getAddressData() == null){
            catAssetDataList.setAddressData(current.getAddressData());
        }

        if(AppUtils.checkIfValid(catAssetDataList.dealer_id) == null) {
            catAssetDataList.dealer_id = current.dealer_id;
        }

        if(catAssetDataList.subscription_level == 0) {
            catAssetDataList.subscription_level = current.subscription_level;
        }

        if(AppUtils.checkIfValid(catAssetDataList.telemetry_model) == null) {
            catAssetDataList.telemetry_model = current.telemetry_model;
        }

        if(AppUtils.checkIfValid(catAssetDataList.active_subscriptions) == null) {
            catAssetDataList.active_subscriptions = current.active_subscriptions;
        }

        if(catAssetDataList.reporting_frequency == 0) {
            catAssetDataList.reporting_frequency = current.reporting_frequency;
        }

        // A coordinate of exactly 0 counts as missing and takes current's value.
        if(catAssetDataList.latitude == 0) {
            catAssetDataList.latitude = current.latitude;
        }

        if(catAssetDataList.longitude == 0) {
            catAssetDataList.longitude = current.longitude;
        }

        if(AppUtils.checkIfValid(catAssetDataList.address) == null) {
            catAssetDataList.address = current.address;
        }

        if(AppUtils.checkIfValid(catAssetDataList.lastReportedTime) == null) {
            catAssetDataList.lastReportedTime = current.lastReportedTime;
        }

        // The address check repeats after the coordinates may have been filled. Example: reading
        // latitude 0 and current latitude 45 fail the first check, latitude becomes 45 above, and
        // this check can then copy the address.
        if(AppUtils.checkIfValid(catAssetDataList.stored_address) == null && catAssetDataList.latitude == current.latitude && catAssetDataList.longitude == current.longitude) {
            catAssetDataList.stored_address = current.stored_address;
        }

        if(catAssetDataList.reporting_frequency == 0) {
            catAssetDataList.reporting_frequency = current.reporting_frequency;
        }

        if(AppUtils.checkIfValid(catAssetDataList.image_url) == null) {
            catAssetDataList.image_url = current.image_url;
        }

        if(AppUtils.checkIfValid(catAssetDataList.group_id) == null) {
            catAssetDataList.group_id = current.group_id;
        }

        if(AppUtils.checkIfValid(catAssetDataList.unval_equipment_guid) == null) {
            catAssetDataList.unval_equipment_guid = current.unval_equipment_guid;
        }

        if(AppUtils.checkIfValid(catAssetDataList.unval_equipment_id) == null) {
            catAssetDataList.unval_equipment_id = current.unval_equipment_id;
        }

        if(catAssetDataList.pmData == null) {
            catAssetDataList.pmData = current.pmData;
        }

        if(catAssetDataList.chinaCoordinateId == null) {
            catAssetDataList.chinaCoordinateId = current.chinaCoordinateId;
        }
        if(catAssetDataList.weekly_utilization == null) {
            catAssetDataList.weekly_utilization = current.weekly_utilization;
        }

        if(catAssetDataList.totalFaultsCount == null){
            catAssetDataList.totalFaultsCount = current.totalFaultsCount;
        }

        if(catAssetDataList.getFaultCodes() == null) {
            catAssetDataList.setFaultCodes(current.getFaultCodes());
        }

        if(catAssetDataList.getDCNOwnerInfo() == null) {
            catAssetDataList.setDCNData(current.getDCNOwnerInfo());
        }

        // Unlike the gap-filling above, the GPS rollover status from current overrides the
        // reading's whenever current's is non-zero.
        if(current.gps_rollover_status != 0){
            catAssetDataList.gps_rollover_status = current.gps_rollover_status;
        }

        if(catAssetDataList.equipment_id == null){
            catAssetDataList.equipment_id = current.equipment_id;
        }

        if(catAssetDataList.mfgDescription == null){
            catAssetDataList.mfgDescription = current.mfgDescription;
        }

        if(catAssetDataList.fuelLevelTime == null){
            catAssetDataList.fuelLevelTime = current.fuelLevelTime;
        }

        if(catAssetDataList.fuelLevel == null){
            catAssetDataList.fuelLevel = current.fuelLevel;
        }

        if(catAssetDataList.fuelLevelUOM == null){
            catAssetDataList.fuelLevelUOM = current.fuelLevelUOM;
        }

        if(catAssetDataList.daily_fuel_consumption == null){
            catAssetDataList.daily_fuel_consumption = current.daily_fuel_consumption;
        }

        if(catAssetDataList.weekly_fuel_consumption == null){
            catAssetDataList.weekly_fuel_consumption = current.weekly_fuel_consumption;
        }

        if(catAssetDataList.last_reported_fuel_level == null){
            catAssetDataList.last_reported_fuel_level = current.last_reported_fuel_level;
        }

        if(catAssetDataList.locationsTime == null){
            catAssetDataList.locationsTime = current.locationsTime;
        }

        if (catAssetDataList.serviceMeterReading == null) {
            catAssetDataList.serviceMeterReading = current.serviceMeterReading;
        }

        if(catAssetDataList.getSosList() == null){
            catAssetDataList.setSosList(current.getSosList());
        }

        // These user flags, and the SOS flag below, always come from current and override whatever
        // the reading carries.
        catAssetDataList.favorite = current.favorite;
        catAssetDataList.verified = current.verified;
        catAssetDataList.mcc_connected = current.mcc_connected;

        catAssetDataList.setSosActionRequired(current.hasSosActionRequired());
    }

    /**
     * Method to recover asset data values missing from the latest record of a series
     */
    protected void retain(List<CatAssetModel> catAssetDataList, CatAssetModel current){
        // Only the first, newest entry is filled. get(0) throws on an empty list, so every caller
        // checks for that first.
        CatAssetModel latest = catAssetDataList.get(0);
        retain(latest, current);
    }

    /**
     * Runs only the fault-code step, for readings that are already prepared. The count is preset
     * to 1, so the single fault-code callback raises it to 2, merges the newest reading and
     * notifies the callback. It resets the same fields that sync uses.
     */
    public void getFaultCodes(final CatAssetModel current, final List<CatAssetModel> catAssetDataList, final Set<FaultCodeLevel> faultLevels, final IApiTask.Callback<Void> callback){

        this.callback = callback;
        this.pendingCount = 1;

        this.completed = false;

        this.seriesCounts = new HashMap<>();
        seriesCounts.put(current.getSerialNumber(), 1);

        loadFaultCodes(current, catAssetDataList, faultLevels);
    }

    /**
     * Requests fault codes for the given levels with the flag false and, on success, writes the
     * valid ones of each requested level onto the newest reading. Both callbacks raise the
     * serial's count and call processAssets, so a failed request still lets the run finish.
     */
    private void loadFaultCodes(final CatAssetModel current, final List<CatAssetModel> catAssetDataList, final Set<FaultCodeLevel> faultLevels ){

        String perfFlag = "EQUIP_FAULTS";

        AppUtils.checkIfValid(perfFlag);

        this.context.getApiFacade().getTMFaultCodes( current.serialNumber, current.make, false, faultLevels, new IApiTask.Callback<CatFaultCodesResponse>() {
            @Override
            public void onSuccess(CatFaultCodesResponse faults) {
                if (seriesCounts == null){
                    seriesCounts = new HashMap<>();
                }

                int count = seriesCounts.containsKey(current.serialNumber) ? seriesCounts.get(current.serialNumber) + 1 : 1;
                seriesCounts.put(current.serialNumber, count);

                // With no readings or no fault data, only the count is raised, and nothing on the
                // readings changes.
                if (catAssetDataList != null && !catAssetDataList.isEmpty() && faults != null && faults.getData() != null ){
                    ArrayList<CatFaultCodesResponse.FaultCodeModel> filteredFaults = new ArrayList<>();

                    for(CatFaultCodesResponse.FaultCodeModel faultCodeModel : faults.getData()){
                        if(faultCodeModel.isValid()){
                            filteredFaults.add(faultCodeModel);
                        }
                    }

                    // Sorting and then reversing leaves the faults in the reverse of
                    // FaultCodeModel's natural order, and each level list below keeps that order.
                    Collections.sort(filteredFaults);
                    Collections.reverse(filteredFaults);

                    // faults becomes true when any valid fault exists, including levels that were
                    // not requested.
                    catAssetDataList.get(0).faults = filteredFaults.size() > 0;
                    // The count model is created on demand so that the count setters below have a
                    // target.
                    if (catAssetDataList.get(0).totalFaultsCount == null){
                        catAssetDataList.get(0).totalFaultsCount = new FaultCodeCountModel();
                    }

                    if(faultLevels.contains(FaultCodeLevel.LOW)) {
                        ArrayList<CatFaultCodesResponse.FaultCodeModel> lowLevelFaults = new ArrayList<>();
                        for (CatFaultCodesResponse.FaultCodeModel fault : filteredFaults) {
                            // fault.level must match the name of a FaultCodeLevel constant
                            // exactly; otherwise Enum.valueOf throws IllegalArgumentException, or
                            // NullPointerException for null.
                            if (FaultCodeLevel.valueOf(fault.level) == FaultCodeLevel.LOW) {
                                lowLevelFaults.add(fault);
                            }
                        }
                        catAssetDataList.get(0).getFaultCodes().setLowLevel(lowLevelFaults);
                        catAssetDataList.get(0).totalFaultsCount.setLowFaultsCount(catAssetDataList.get(0).getFaultCodes().getLowLevel().size());
                    }

                    if(faultLevels.contains(FaultCodeLevel.MEDIUM)) {
                        ArrayList<CatFaultCodesResponse.FaultCodeModel> mediumLevelFaults = new ArrayList<>();
                        for (CatFaultCodesResponse.FaultCodeModel fault : filteredFaults) {
                            if (FaultCodeLevel.valueOf(fault.level) == FaultCodeLevel.MEDIUM) {
                                mediumLevelFaults.add(fault);
                            }
                        }
                        catAssetDataList.get(0).getFaultCodes().setMediumLevel(mediumLevelFaults);
                        catAssetDataList.get(0).totalFaultsCount.setMediumFaultsCount(catAssetDataList.get(0).getFaultCodes().getMediumLevel().size());
                    }

                    if(faultLevels.contains(FaultCodeLevel.HIGH)) {
                        ArrayList<CatFaultCodesResponse.FaultCodeModel> highLevelFaults = new ArrayList<>();
                        for (CatFaultCodesResponse.FaultCodeModel fault : filteredFaults) {
                            if (FaultCodeLevel.valueOf(fault.level) == FaultCodeLevel.HIGH) {
                                highLevelFaults.add(fault);
                            }
                        }
                        catAssetDataList.get(0).getFaultCodes().setHighLevel(highLevelFaults);
                        catAssetDataList.get(0).totalFaultsCount.setHighFaultsCount(catAssetDataList.get(0).getFaultCodes().getHighLevel().size());
                    }
                }

                processAssets(seriesCounts, current.serialNumber , catAssetDataList);

                if (AppUtils.checkIfValid(perfFlag) != null && "EQUIP_DETAILS".equalsIgnoreCase(perfFlag)) {
                    PerformanceTracer.getInstance().stopEquipDetailsLoadFaultCodesDataTrace();
                }

            }


            @Override
            public void onFailure(Object errMsg) {

                if (seriesCounts == null){
                    seriesCounts = new HashMap<>();
                }

                int count = seriesCounts.containsKey(current.serialNumber) ? seriesCounts.get(current.serialNumber) + 1 : 1;
                seriesCounts.put(current.serialNumber, count);

                processAssets(seriesCounts, current.serialNumber , catAssetDataList);

                if (AppUtils.checkIfValid(perfFlag) != null && "EQUIP_DETAILS".equalsIgnoreCase(perfFlag)) {
                    PerformanceTracer.getInstance().stopEquipDetailsLoadFaultCodesDataTrace();
                }
            }
        });
    }

    /**
     * When the count is below 2, a step of this serial is still pending and only the completion
     * check runs. At 2 or more, one outstanding run is done, so pendingCount drops and the newest
     * reading is merged. The serial must already be in the map, because unboxing a missing entry
     * throws; every caller puts it first.
     */
    protected void processAssets(Map<String, Integer> seriesCounts, String serialNumber, List<CatAssetModel> assets) {

        int count = (int)seriesCounts.get(serialNumber);

        if(count >= 2) {
            pendingCount--;
            if (assets != null && !assets.isEmpty()){
                update(assets.get(0), null);
            }
        }

        onSyncComplete(assets != null && !assets.isEmpty() ? assets.get(0).getUniqueAssetKey() : null);
    }

    /**
     * Acts only when pendingCount is exactly 0 and the run has not already completed. With a key,
     * the asset is updated and the asset data stored before the callback fires; a null key skips
     * persisting but still notifies.
     */
    protected void onSyncComplete(String assetKey){

        if(this.pendingCount == 0 && !completed){
            this.completed = true;

            if (assetKey != null) {
                assetStore.updateAsset(assetKey);
                assetStore.storeAssetData();
            }

            if (callback != null){
                callback.onSuccess(null);
            }
        }

    }

    /**
     * The stored series is looked up by the newest reading's key and must be an ArrayList because
     * of the cast. If it has entries, its newest one fills gaps in the new newest reading,
     * including favorite, verified and the SOS flag, and the new list is then handed to
     * storeSeries.
     */
    protected void mapSeries(List<CatAssetModel> catAssetDataList) {

        if (catAssetDataList.isEmpty())
            return;

        ArrayList<CatAssetModel> storedSeries = assetStore.getAssetSeriesForUniqueAssetKey(catAssetDataList.get(0).getUniqueAssetKey()) != null ? (ArrayList<CatAssetModel>) assetStore.getAssetSeriesForUniqueAssetKey(catAssetDataList.get(0).getUniqueAssetKey()) : new ArrayList<>();

        if(!storedSeries.isEmpty()){
            retain(catAssetDataList, storedSeries.get(0));
        }
        assetStore.storeSeries(catAssetDataList);
    }

    // Sums the runtime hours of all readings that have them; null if none has
    private static Double calculateWeeklyRuntime(List<CatAssetModel> models){
        // Example: runtime hours of 3.5 and 2.0 plus a reading without runtime hours give 5.5;
        // with no runtime hours at all the result is null rather than 0.
        Double weeklyRuntime = null;
        for (CatAssetModel model : models) {
            if (model.hasRuntimeHours()) {
                if (weeklyRuntime == null) {
                    weeklyRuntime = 0d;
                }
                weeklyRuntime = weeklyRuntime + model.getRuntimeHours();
            }
        }
        return weeklyRuntime;
    }

    /**
     * Cleans the series, fills in fuel data and missing days and computes the readings of the last week.
     *
     * @param models the series readings of the asset
     * @param current the current asset model
     * @return An updated list of readings
     */

    public List<CatAssetModel> prepareReadingsWithSeries(List<CatAssetModel> models, CatAssetModel current) {

        // Clean the series model - remove any series data with no date
        for (ListIterator<CatAssetModel> iterator = models.listIterator(); iterator.hasNext();) {
            // Removal goes through the iterator, so the caller's list itself shrinks; if every
            // entry is undated, that same empty list is returned.
            if (iterator.next().getDate() == null) {
                iterator.remove();
            }
        }

        if (!models.isEmpty() ) {

            // The fuel steps run on the real readings before any filler days exist, so daily
            // consumption compares only real neighbours. Fillers then copy their fuel values from
            // the newest reading in buildEmptyAssetWithDate.
            prepareFuelDailyConsumption(models);

            prepareFuelWeeklyConsumption(models);

            prepareFuelLevels(models);

            updateLastReportedForAsset(models);

            // -1 marks a series with a single dated reading and changes how the loop below counts.
            int numberOfUsefulDays = models.size() == 1 ? -1 : 0;

            // addMissingDays builds a new list; models is reassigned only by removeExtraDays
            // below.
            List<CatAssetModel> addMissingDays = addMissingDays(models);

            /*ServiceMeterReading Adjustment*/
            prepareServiceReading(addMissingDays);

            /*Idle Day ServiceMeterReading Adjustment*/
            prepareIdleReading(addMissingDays);

            /*Working Day ServiceMeterReading Adjustment*/
            prepareWorkingReading(addMissingDays);

            /*Aggregate Working ServiceMeterReading Adjustment*/
            prepareAggregateWorkingReading(addMissingDays);

            // Remove any data older than one week
            models = removeExtraDays(addMissingDays);

            // Each entry takes one branch only. A negative service reading is cleared, and that
            // entry is not counted. Otherwise a negative working reading is moved into
            // negativeWorkingServiceMeterReading, or a negative idle reading is cleared. Only
            // entries with none of these are counted: they need a working reading, or a service
            // reading while the counter is not -1. Example: with a single dated reading the
            // counter starts at -1; a working reading raises it to 0, and only after that do
            // service readings count.
            for (CatAssetModel model : models) {
                //clear negative readings, count days with readings
                if (model.serviceMeterReading != null && model.serviceMeterReading < 0) {
                    model.serviceMeterReading = null;
                } else if (model.workingServiceMeterReading != null && model.workingServiceMeterReading < 0) {
                    model.negativeWorkingServiceMeterReading = model.workingServiceMeterReading;
                    model.workingServiceMeterReading = null;
                } else if (model.idleServiceMeterReading != null && model.idleServiceMeterReading < 0) {
                    model.idleServiceMeterReading = null;
                } else if ((numberOfUsefulDays != -1 && model.serviceMeterReading != null) || model.workingServiceMeterReading != null) {
                    numberOfUsefulDays++;
                }

            }

            // Store number of days with service meter reading data
            models.get(0).utilization = numberOfUsefulDays;
            // Only a positive count sets hasUtilizationData. A single-reading series whose one
            // reading has a working value therefore ends with utilization 0 and false, because the
            // fillers carry no readings.
            models.get(0).hasUtilizationData = numberOfUsefulDays > 0;
        }

        return models;
    }

    /**
     * For each reading dated after seven days ago in UTC, daily consumption is its cumulative fuel
     * minus that of the next, older entry, floored at 0. Example: 120 after 100 gives 20, and 95
     * after 100 gives 0. The oldest entry has no older neighbour, and entries missing cumulative
     * fuel keep their value. Dates must match yyyy-MM-dd or parseLocalDate throws.
     */
    protected void prepareFuelDailyConsumption(List<CatAssetModel> models) {

        if (models != null && !models.isEmpty()) {

            LocalDate twoWeeksAgoDateTime = LocalDate.now(DateTimeZone.UTC).minusDays(7);
            for (int prevIndex = 0; prevIndex < models.size() - 1; prevIndex++) {
                CatAssetModel model = models.get(prevIndex);
                if (model.getDate() != null && DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(model.getDate()).isAfter(twoWeeksAgoDateTime)) {
                    if (prevIndex + 1 < models.size()) {
                        CatAssetModel prevModel = models.get(prevIndex + 1); //Used to calculate daily_fuel_consumption
                        if (prevModel.getCumulativeFuel() != null && model.getCumulativeFuel() != null) {
                            model.daily_fuel_consumption = Math.max(0, model.getCumulativeFuel() - prevModel.getCumulativeFuel());
                        }
                    }
                }
            }
        }
    }

    /**
     * Sums every entry's daily consumption, each rounded to one decimal by roundToDecimalPlaces
     * and with missing values as 0, then writes the same total to every entry. With fewer than
     * three entries the total written is 0. Example: 2.5, 1.5 and none across three entries give
     * 4.0 on each.
     */
    protected void prepareFuelWeeklyConsumption(List<CatAssetModel> models) {

        if (models != null && !models.isEmpty()) {
            double weekly_fuel_consumption = 0;
            for (CatAssetModel model : models) {
                weekly_fuel_consumption += model.daily_fuel_consumption != null ? AppUtils.roundToDecimalPlaces(model.daily_fuel_consumption, 1) : 0d;
            }

            for (CatAssetModel model : models) {
                model.weekly_fuel_consumption = models.size() < 3 ? 0d : weekly_fuel_consumption;
            }
        }
    }

    /**
     * A newest reading without a fuel level takes the first non-null level found in the older
     * readings. After that, every entry's missing fuel values come from the newest reading.
     * last_reported_fuel_level has no search of its own, so only the newest reading's value
     * spreads.
     */
    protected void prepareFuelLevels(List<CatAssetModel> models) {

        if (models != null && !models.isEmpty()) {
            if (models.get(0).fuelLevel == null) {
                for (CatAssetModel model : models) {
                    if (model.fuelLevel != null) {
                        models.get(0).fuelLevel = model.fuelLevel;
                        break;
                    }
                }
            }

            for (CatAssetModel model : models) {
                if (model.last_reported_fuel_level == null)
                    model.last_reported_fuel_level = models.get(0).last_reported_fuel_level;
                if (model.fuelLevel == null)
                    model.fuelLevel = models.get(0).fuelLevel;
                if (AppUtils.checkIfValid(model.fuelUOM) == null)
                    model.fuelUOM = models.get(0).fuelUOM;
                if (AppUtils.checkIfValid(model.fuelLevelUOM) == null)
                    model.fuelLevelUOM = models.get(0).fuelLevelUOM;
            }
        }
    }

    /**
     * If the newest reading lacks lastReportedTime, it takes the value of the first entry that has
     * one. The loop stops at that first match either way, so a newest reading with its own value
     * keeps it.
     */
    protected void updateLastReportedForAsset(List<CatAssetModel> models){
        if(models != null){
            for(CatAssetModel asset: models){
                if(asset.lastReportedTime != null){
                    if(models.get(0).lastReportedTime == null){
                        models.get(0).lastReportedTime = asset.lastReportedTime;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sums getWorkingHours over at most the first seven entries, which are the newest ones, and
     * stores the total on the newest entry. hasWorkingHours is set only for a positive total.
     * Example: ten entries with 2 hours each give 14 and true. subList is only a view and is only
     * read here.
     */
    protected void prepareAggregateWorkingReading(List<CatAssetModel> models) {
        if (models != null && !models.isEmpty()) {
            List<CatAssetModel> subList = new ArrayList<>();
            double aggWorkingHoursVal = 0;
            if (models.size() > 7) {
                subList = models.subList(0, 7);
            } else {
                for (CatAssetModel reading : models) {
                    subList.add(reading);
                }
            }

            for (CatAssetModel reading : subList) {
                aggWorkingHoursVal += reading.getWorkingHours();
            }
            models.get(0).aggWorkingMeterHours = aggWorkingHoursVal;
            models.get(0).hasWorkingHours = aggWorkingHoursVal > 0;
        }
    }

    /**
     * Returns a new newest-first list with a filler entry for each day missing between today and
     * the oldest reading, padded to at least seven entries. Null or empty input returns null.
     */
    public List<CatAssetModel> addMissingDays(List<CatAssetModel> models) {

        if (models != null  && !models.isEmpty()) {
            //Get oldest date
            LocalDate start = DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(models.get(models.size() - 1).getDate());

            // start is the oldest reading's date, moved back to 15 days ago whenever that date is
            // not already earlier. Example: an oldest reading from 3 days ago gives a start of 15
            // days ago, while one from 20 days ago stays. This uses the default time zone, whereas
            // first below uses UTC.
            if (!(start.isBefore(DateTime.now().minusDays(15).toLocalDate())))
                start = DateTime.now().minusDays(15).toLocalDate();

            //Fall back to the current asset if the list is empty
            CatAssetModel asset;
            if (models.isEmpty()) {
                asset = get();
            } else {
                asset = models.get(0);
            }

            // first tracks the day just above the next reading. It begins at today in UTC, or at
            // the newest reading's date if that is later.
            LocalDate first = LocalDate.now(DateTimeZone.UTC);

            //Fetching the date of model assigned.
            LocalDate model1Date;
            model1Date = asset.getDate() == null ? start :
                    DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(asset.getDate());

            if (first.isBefore(model1Date))
                first = model1Date;

            List<CatAssetModel> models2 = new ArrayList<>();
            boolean isNotEqual = !model1Date.equals(first);
            // When the newest reading is not dated first, a filler for that day heads the result;
            // this filler is never added to models.
            if (isNotEqual) {
                CatAssetModel catAssetModel = buildEmptyAssetWithDate(asset, first.toString());
                catAssetModel.date = first.toString();
                models2.add(catAssetModel);
                if (models.isEmpty()) {
                    models.add(catAssetModel);
                }
            }

            for (int i = 0; i < models.size(); i++) {
                CatAssetModel currentModel = models.get(i);
                //Handling Missing Dates Scenario here.
                LocalDate currentDate;
                try {
                    currentDate = LocalDate.parse(currentModel.getDate());
                } catch (IllegalInstantException ex) {
                    // fall back to parsing with the explicit date pattern
                    currentDate = DateTimeFormat.forPattern("yyyy-MM-dd").parseLocalDate(currentModel.getDate());
                }

                // Days strictly between first and the reading's date are filled in going
                // backwards, stopping before start. A reading on the same day as first, such as a
                // duplicate date, adds no filler.
                if (!first.isEqual(currentDate)) {
                    LocalDate date = first.minusDays(1);
                    while (!date.equals(currentDate) && date.isAfter(start)) {
                        CatAssetModel catAssetModel = buildEmptyAssetWithDate(asset, date.toString());
                        models2.add(catAssetModel);
                        date = date.minusDays(1);
                    }
                }

                // Readings dated before start are dropped, although the loop still visits them.
                if (!start.isAfter(currentDate)) {
                    models2.add(currentModel);
                }

                // first moves to the date of the last entry added, so the next gap is measured
                // from there.
                first = new LocalDate(models2.get(models2.size() - 1).getDate());
            }

            // Pads with fillers one day older than the last entry until there are seven. Example:
            // today T and readings at T-2 and T-5 give a filler at T, a filler at T-1, T-2,
            // fillers at T-3 and T-4, T-5, then padding at T-6, seven entries in all.
            while (models2.size() < 7) {
                LocalDate localDate = new LocalDate(models2.get(models2.size() - 1).getDate());
                models2.add(buildEmptyAssetWithDate(asset, localDate.minusDays(1).toString()));
            }

            return models2;
        }

        return null;

    }

    /**
     * Keeps the leading entries dated strictly after seven days ago in UTC and stops at the first
     * older one, which relies on newest-first order. Example: entries from T down to T-9 keep T
     * through T-6, seven entries. Null or empty input gives an empty list.
     */
    protected List<CatAssetModel> removeExtraDays(List<CatAssetModel> reports) {
        LocalDate twoWeeksAgoDateTime = LocalDate.now(DateTimeZone.UTC).minusDays(7);
        List<CatAssetModel> subModels2 = new ArrayList<>();
        if (reports != null && !reports.isEmpty()) {
            for (CatAssetModel report : reports) {
                LocalDate date = new LocalDate(report.getDate());
                if (date.isAfter(twoWeeksAgoDateTime)) {
                    subModels2.add(report);
                } else
                    break;
            }


        }
        return subModels2;
    }

    /**
     * Builds a filler for a missing day with date and created_at set. When a source asset is
     * given, it also copies identity and fuel values and sets isNewlyAddedEmptyAsset, which the
     * prepare reading passes skip over. With a null asset only the two dates are set, and the
     * entry is not flagged.
     */
    protected CatAssetModel buildEmptyAssetWithDate(CatAssetModel asset, String date) {
        CatAssetModel catAssetModel = new CatAssetModel();
        catAssetModel.date = date;
        catAssetModel.created_at = date;

        if (asset == null){
            return catAssetModel;
        } else {
            catAssetModel.model = asset.model;
            catAssetModel.make = asset.make;
            catAssetModel.utilization = asset.utilization;
            catAssetModel.serialNumber = asset.serialNumber;
            catAssetModel.aggWorkingMeterHours = asset.aggWorkingMeterHours;
            catAssetModel.isNewlyAddedEmptyAsset = true;

            catAssetModel.fuelLevelTime = asset.fuelLevelTime;

            catAssetModel.fuelLevel = asset.fuelLevel;

            catAssetModel.fuelUOM = asset.fuelUOM;

            catAssetModel.fuelLevelUOM = asset.fuelLevelUOM;

            catAssetModel.last_reported_fuel_level = asset.last_reported_fuel_level;

            catAssetModel.weekly_fuel_consumption = asset.weekly_fuel_consumption;

            catAssetModel.locationsTime = asset.locationsTime;

            return catAssetModel;
        }
    }

    /*Idle Day Using Previous Day Data*/
    protected void prepareIdleReading(List<CatAssetModel> models) {
        int counter;
        // For each entry, scans the older entries past flagged fillers that lack an idle reading,
        // and gives the entry the idle reading of the first older entry that is real or has a
        // value. Example: [A, filler, filler, B] gives A, and both fillers, B's idle reading. A
        // real entry with a null reading stops the scan and passes on null. The oldest entry gets
        // nothing.
        for (int outerLoopCounter = 0; outerLoopCounter < models.size(); outerLoopCounter++) {
            counter = 1;
            while (outerLoopCounter + counter < models.size() && models.get(outerLoopCounter + counter).idleServiceMeterReading == null && models.get(outerLoopCounter + counter).isNewlyAddedEmptyAsset) {
                counter++;
            }
            if (outerLoopCounter + counter >= models.size()) {
            } else {
                setPreviousIdle(models, outerLoopCounter, outerLoopCounter + counter);
            }
        }
    }

    protected void prepareWorkingReading(List<CatAssetModel> models) {
        int counter;
        // Same scan as prepareIdleReading, applied to working readings.
        for (int outerLoopCounter = 0; outerLoopCounter < models.size(); outerLoopCounter++) {
            counter = 1;
            while (outerLoopCounter + counter < models.size() && models.get(outerLoopCounter + counter).workingServiceMeterReading == null && models.get(outerLoopCounter + counter).isNewlyAddedEmptyAsset) {
                counter++;
            }
            if (outerLoopCounter + counter >= models.size()) {
            } else {
                setPreviousWorking(models, outerLoopCounter, outerLoopCounter + counter);
            }
        }
    }

    protected void prepareServiceReading(List<CatAssetModel> models) {
        int counter;
        // Same scan for service readings. The early return at the last of exactly seven entries
        // leaves that entry unset, which matches what the no-older-entry case does anyway.
        for (int outerLoopCounter = 0; outerLoopCounter < models.size(); outerLoopCounter++) {
            counter = 1;
            while (outerLoopCounter + counter < models.size() && models.get(outerLoopCounter + counter).serviceMeterReading == null && models.get(outerLoopCounter + counter).isNewlyAddedEmptyAsset) {
                counter++;
            }
            if (models.size() == 7 && outerLoopCounter == models.size() - 1) {
                return;
            } else if (outerLoopCounter + counter >= models.size()) {
            } else {
                setPreviousMeter(models, outerLoopCounter, outerLoopCounter + counter);
            }
        }
    }


    /**
     * Copies the older entry's idle reading, possibly null, into the newer entry's previous idle
     * field.
     */
    protected void setPreviousIdle(List<CatAssetModel> models, int indexCurrent, int index) {
        CatAssetModel model = models.get(indexCurrent);
        CatAssetModel prevModel = models.get(index);
        model.prevIdleServiceMeterReading = prevModel.idleServiceMeterReading;
    }


    /**
     * Copies the older entry's working reading, possibly null, into the newer entry's previous
     * working field.
     */
    protected void setPreviousWorking(List<CatAssetModel> models, int indexCurrent, int index) {
        CatAssetModel model = models.get(indexCurrent);
        CatAssetModel prevModel = models.get(index);
        model.prevWorkingServiceMeterReading = prevModel.workingServiceMeterReading;
    }

    /**
     * Copies the older entry's service reading, possibly null, into the newer entry's previous
     * service field.
     */
    protected void setPreviousMeter(List<CatAssetModel> models, int indexCurrent, int index) {
        CatAssetModel model = models.get(indexCurrent);
        CatAssetModel prevModel = models.get(index);
        model.prevServiceMeterReading = prevModel.serviceMeterReading;
    }
}
