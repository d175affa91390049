/*
 * Holds one machine's telemetry snapshot as public fields and derives display values from them:
 * refresh-frequency labels from reporting_frequency, a cached full name, a display id, runtime and
 * working hours as meter deltas, and a fuel percentage with a fallback reading. compareTo picks
 * one of three orderings based on the static flags mSortByDate and mSortByKeyStatus. The static
 * sort helpers set a flag while holding the class lock, sort, and then clear it, so any ordering
 * other than the default exists only during those calls. Edit-permission checks combine verified
 * status, subscription level and whether identity fields get a non-null result from
 * AppUtils.checkIfValid. Fields marked transient are skipped by Java serialization and come back
 * as defaults after deserialization.
 */
package com.cat.corelink.model.cat;

import com.cat.corelink.R;
import com.cat.corelink.http.task.catapi.CatEdTask;
import com.cat.corelink.model.Address;
import com.cat.corelink.model.cat2.PMDataModel;
import com.cat.corelink.model.cat.sos.SOSModel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.io.Serializable;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;

import common.ModuleUtils;
import o.MachineCategories;
import o.AppUtils;
import o.TextTranslationManager;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class CatAssetModel implements
        Serializable,
        ITSDailyUtilization,
        IFuelLevels,
        ISubscriptionInfo,
        ITimestampedResource {
    public String created_at;
    public int reporting_frequency;
    public String id;
    public double altitude;
    public String category;
    public String chinaCoordinateId;
    public String communicationMode;
    public String companyId;
    public boolean isDisconnected;
    public String customerAssetId;
    public String date;
    public String address;
    public double aggWorkingMeterHours;
    public String active_subscriptions;
    public int subscription_level;
    public String telemetry_model;
    public String updated_at;
    public int utilization;
    public String lastReportedTime;
    public String engineStartStops;
    public double avgIdleServiceMeterReading;
    public Double idleServiceMeterReading;
    public double latitude;
    public double longitude;
    public String self;
    public String group_id;
    public String mobileDeviceKey;
    public transient String photo;
    public Double serviceMeterReading;
    public String serviceMeterReadingTime;
    public String serviceMeterReadingUOM;
    public int self_install;
    public Double prevServiceMeterReading;
    public Double prevIdleServiceMeterReading;
    public Double prevWorkingServiceMeterReading;
    public double cumulativePower;
    public String cumulativePowerUOM;
    public double cumulativeReactivePower;
    public String cumulativeReactivePowerUOM;
    public double dynamicGasBlending;
    public String dynamicGasBlendingUOM;
    public String engineStatus;
    public Double fuelLevel;
    public double fuelPercentage;
    public String fuelLevelTime;
    public String fuelLevelUOM;
    public String last_reported_fuel_level_uom;
    public String locations;
    public String locationsTime;
    public int cumulativeDieselExhaustFluid;
    public String cumulativeDieselExhaustFluidUOM;
    public int dieselExhaustFluidLevel;
    public String dieselExhaustFluidLevelUOM;
    public String deviceName;
    public double deviceBatteryVoltage;
    public double batteryVoltage;
    public String batteryVoltageTime;
    public String fuelUOM;
    public String serialNumber;
    public String model;
    public String make;
    public boolean alerts;
    public transient String status;
    public String odometerTime;
    public FaultCodeCountModel totalFaultsCount;
    public boolean isConnected;
    public boolean isDirty;
    /**
     * Transient; only the date ordering in compareTo reads it, to put the flagged asset ahead of
     * timestamp order.
     */
    public transient boolean isLatest;
    /**
     * Transient; the key-status ordering reads it, putting higher values first.
     */
    public transient int keyStatus;
    public boolean mcc_connected;
    public long last_dcn_update;
    public String altitudeUOM;
    public Double cumulativeFuel;
    public Double weekly_utilization;
    /**
     * Transient cache filled by getFullName only when a valid model exists.
     */
    public transient String fullName;
    public Double workingServiceMeterReading;
    public Double idleFuel;
    public Double cumulativeFuelWithoutSubstitution;
    public Double cumulativeFuelDisplaced;
    public boolean verified;
    public Double last_reported_fuel_level;
    public String mfgDescription;
    public String assetKeyString;
    public boolean isNewlyAddedEmptyAsset;
    public Address addressData;
    public long ble_data_update;
    public int distanceToUserInMeters;
    public Double latestIdleServiceMeterReading;
    public FaultCodes faultCodes;
    public boolean sosActionRequired;
    public List<SOSModel> sosList;
    public Double workingFuel;
    public String image_url;
    public DCNDataModel dcnDataModel;
    public String stored_address;
    public Double latestWorkingServiceMeterReading;
    public Double negativeWorkingServiceMeterReading;
    public String dealer_id;
    public String unval_equipment_id;
    public String unval_equipment_guid;
    public String dealer_code;
    public PMDataModel pmData;
    public Double latestServiceMeterReading;
    public String equipment_id;
    public int gps_rollover_status;
    public boolean from_ccds;
    public boolean owned;
    public int rssi;
    public String assetKey;
    public List<FuelLevelModel> fuelModels;
    public int activate_161;
    public boolean isUTCTime;
    public String device_serial_number;
    public boolean isInRange;
    public boolean faults;

    //sorted helpers
    public boolean hasWorkingHours;
    /**
     * Transient; the default ordering in compareTo puts favorites first.
     */
    public transient boolean favorite;
    /**
     * These static flags are shared by every instance and switch the ordering in compareTo. The
     * sort helpers below set them only while holding the CatAssetModel class lock.
     */
    public static boolean mSortByDate;
    public static boolean mSortAlphabetically;
    public static boolean mSortByKeyStatus;

    public boolean hasUtilizationData = false;
    public Double calculatedWeeklyUtilization;
    public Double weekly_fuel_consumption;
    public Double daily_fuel_consumption;

    public int getDistanceToUserInMeters() {
        return distanceToUserInMeters;
    }

    public void setDistanceToUserInMeters(int distanceToUserInMeters) {
        this.distanceToUserInMeters = distanceToUserInMeters;
    }

    public FaultCodes getFaultCodes() {
        // Creates an empty FaultCodes on first access and stores it, so callers never get null and
        // later reads share the same object.
        if (faultCodes == null) {
            faultCodes = new FaultCodes();
        }

        return faultCodes;
    }

    public void setFaultCodes(FaultCodes faultCodes) {
        this.faultCodes = faultCodes;
    }

    public boolean hasSosActionRequired() {
        return sosActionRequired;
    }

    public void setSosActionRequired(boolean sosActionRequired) {
        this.sosActionRequired = sosActionRequired;
    }

    public List<SOSModel> getSosList() {
        return sosList;
    }

    public void setSosList(List<SOSModel> sosList) {
        this.sosList = sosList;
    }

    /**
     * True only when AppUtils accepts chinaCoordinateId (gives a non-null result).
     */
    public boolean isChinaAsset() {
        boolean isChinaAsset = false;

        if (AppUtils.checkIfValid(chinaCoordinateId) != null) {
            isChinaAsset = true;
        }

        return isChinaAsset;
    }

    public CatEdTask.EquipmentOwnerData getDCNOwnerInfo() {
        // Returns null until setDCNData has stored non-null owner data.
        if (dcnDataModel != null) {
            return dcnDataModel.getData();
        }
        return null;
    }

    public void setDCNData(CatEdTask.EquipmentOwnerData data) {
        // A null argument clears the DCN model. The first non-null call builds the model from this
        // asset, and later calls update that model in place.
        if (data == null) {
            dcnDataModel = null;
            return;
        }
        if (dcnDataModel == null) {
            dcnDataModel = DCNDataModel.buildDCNDataModel(this, data);
            return;
        }
        dcnDataModel.setData(data);
    }

    @Override
    public String getSubscriptionFrequency() {
        // The codes are minutes, for example 1440 gives "24" plus the hour label. Because default
        // falls through into case 60, any unlisted code such as 120 gets the hourly label, and so
        // does 0.
        switch (reporting_frequency) {
            default:
            case 60:
                return TextTranslationManager.getInstance().getStringById(R.string.general_hourly_refresh_freq_lbl);
            case 1440:
                return String.format("%d %s", 24, TextTranslationManager.getInstance().getStringById(R.string.general_hour_refresh_freq_lbl));
            case 360:
                return String.format("%d %s", 6, TextTranslationManager.getInstance().getStringById(R.string.general_hour_refresh_freq_lbl));
            case 240:
                return String.format("%d %s", 4, TextTranslationManager.getInstance().getStringById(R.string.general_hour_refresh_freq_lbl));
            case 30:
                return String.format("%d %s", 30, TextTranslationManager.getInstance().getStringById(R.string.general_minute_refresh_freq_lbl));
            case 10:
                return String.format("%d %s", 10, TextTranslationManager.getInstance().getStringById(R.string.general_minute_refresh_freq_lbl));
            case 0:
                return TextTranslationManager.getInstance().getStringById(R.string.general_hourly_refresh_freq_lbl);
        }
    }

    @Override
    public int getReportingFrequency() {
        return reporting_frequency;
    }

    public String getSubscriptionFrequencyForUI() {
        String ret;
        // Uses the same codes as getSubscriptionFrequency but returns full UI labels. Code 10 gets
        // the rapid-upgrade title, and unlisted codes fall through to hourly.
        switch (reporting_frequency) {
            default:
            case 60:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_hourly_lbl);
                break;
            case 1440:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_daily_lbl);
                break;
            case 360:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_every_6_hours_lbl);
                break;
            case 240:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_every_4_hours_lbl);
                break;
            case 30:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_every_30_mintues_lbl);
                break;
            case 10:
                ret = TextTranslationManager.getInstance().getStringById(R.string.upgrade_sub_rapid_title);
                break;
            case 0:
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_hourly_lbl);
                break;
        }
        return ret;
    }

    @Override
    public String getActiveSubscriptions() {
        return active_subscriptions;
    }

    public boolean hasVisionLinkDailyActiveSubscription() {
        // active_subscriptions must be non-null here. The whole string must equal the label,
        // ignoring case.
        if (active_subscriptions.equalsIgnoreCase("VisionLink Daily")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public SubscriptionLevel getSubscriptionLevel() {
        // The stored int is used as an ordinal, so it must lie in 0..6 or the array index throws.
        // For example, 2 maps to DAILY.
        return SubscriptionLevel.values()[subscription_level];
    }

    @Override
    public String getTelemetryModel() {
        return telemetry_model;
    }

    @Override
    public long getTimestamp() {
        // Joda parses the date string as UTC. A null date is treated by Joda as the current
        // instant.
        DateTime dateTime = new DateTime(getDate(), DateTimeZone.UTC);
        return dateTime.getMillis();
    }

    @Override
    public String getDate() {
        // getDate, getCreatedDate and getCalendarDayAssetLocalTime all read the same date field.
        // created_at is not involved.
        return date;
    }

    @Override
    public void setCreatedDate(String date) {
        this.date = date;
    }

    @Override
    public void setUpdatedDate(String updated) {
        this.updated_at = updated;
    }

    @Override
    public void setLastReportedDate(String lastReported) {
        this.lastReportedTime = lastReported;
    }

    @Override
    public String getCreatedDate() {
        return date;
    }

    @Override
    public String getUpdatedDate() {
        return updated_at;
    }

    @Override
    public String getLastReportedDate() {
        return lastReportedTime;
    }

    public String getImageUrl() {
        // A placeholder URL containing "asset-no-photo" is cleared on first read and stays
        // cleared, so callers see null as meaning no image.
        if (image_url != null && image_url.contains("asset-no-photo")) {
            image_url = null;
        }
        return image_url;
    }

    /******************
     * Model name
     ******************/

    public String getFullName() {
        // Only a name built from a valid model is cached. Otherwise the unknown-model label is
        // returned without caching, or "" when TextTranslationManager is unavailable.
        if (fullName != null) {
            return fullName;
        } else {
            String ret = "";
            if (TextTranslationManager.getInstance() != null) {
                ret = TextTranslationManager.getInstance().getStringById(R.string.general_unknown_model_lbl);
            }

            if (AppUtils.checkIfValid(model) != null) {
                StringBuilder builder = new StringBuilder();
                String mfg;
                // make is used when there is no manufacturer description or when make is CAT. For
                // example, make "CAT" and model "320" give "CAT 320".
                if(mfgDescription == null || "CAT".equalsIgnoreCase(make)){
                     mfg = make;
                }else
                     mfg = mfgDescription;


                ret = builder.append(mfg).append(" ").append(model).toString();
                fullName = ret;
            }
            return ret;
        }
    }

    public String getDisplayId() {
        String id = "";

        // Prefers a valid equipment_id and otherwise returns serialNumber unchecked. Unlike
        // getSerialNumber, this can return null.
        if (AppUtils.checkIfValid(equipment_id) != null) {
            id = equipment_id;
        } else {
            id = serialNumber;
        }

        return id;
    }

    public String getSerialNumber() {
        String ret = "";

        // Returns "" rather than an invalid serial, so comparisons against the result never see
        // null.
        if (AppUtils.checkIfValid(serialNumber) != null) {
            ret = serialNumber;
        }

        return ret;
    }

    public String getAssetId() {
        return equipment_id;
    }

    public boolean isAssetIDAvailable() {
        return AppUtils.checkIfValid(equipment_id) != null;
    }

    @Override
    public int compareTo(ITimestampedResource iTimestampedResource) {
        // Long.signum reduces the long difference to -1, 0 or 1 before any int arithmetic.
        int delta = Long.signum(getTimestamp() - iTimestampedResource.getTimestamp());

        // In date mode between two assets, the isLatest flag carries weight 100 and the timestamp
        // sign carries weight 10. For example, this latest and the other not gives (0-(-1))*100 ±
        // 10 = positive, so this sorts after the other. sortByDate then reverses the list, putting
        // it first.
        if (mSortByDate & iTimestampedResource instanceof CatAssetModel) {
            CatAssetModel model = (CatAssetModel) iTimestampedResource;
            Integer a = isLatest ? 0 : -1;
            Integer b = model.isLatest ? 0 : -1;
            delta = (a - b) * 100 + delta * 10;

            return Integer.signum(delta);
        } else if (mSortByDate) {
            if (delta != 0) {
                return delta;
            }
        } else if (iTimestampedResource instanceof CatAssetModel) {
            if (mSortByKeyStatus) {
                CatAssetModel catAssetModel = (CatAssetModel) iTimestampedResource;
                // Subtracts in the order other minus this, so a higher keyStatus sorts earlier.
                delta = catAssetModel.keyStatus - keyStatus;

                return Integer.signum(delta);
            }

            // Yields -1 when only this is a favorite, +1 when only the other is, and 0 when both
            // or neither are.
            int favoriteComparisonResult = 0;
            if (this.favorite) {
                favoriteComparisonResult--;
            }

            CatAssetModel model = (CatAssetModel) iTimestampedResource;
            if (model.favorite) {
                favoriteComparisonResult++;
            }

            int subscriptionLevelComparisonResult = 0;
            // Any level above 0 (anything but UNCONNECTED) sorts before level 0.
            if (subscription_level > 0) {
                subscriptionLevelComparisonResult--;
            }

            if (model.subscription_level > 0) {
                subscriptionLevelComparisonResult++;
            }

            int idWeight = 0;
            int equipIdComparision = 0;
            int serialComparision = 0;
            // When both have equipment ids, getDisplayId returns those ids and they are compared
            // ignoring case. An asset with an id sorts before one without.
            if (isAssetIDAvailable() && model.isAssetIDAvailable()) {
                equipIdComparision = getDisplayId().compareToIgnoreCase(model.getDisplayId());
            } else if (isAssetIDAvailable()) {
                //One has Equip_Id, other doesn't
                idWeight = -1;
            } else if (model.isAssetIDAvailable()) {
                idWeight = 1;
            }
            // With neither id valid, getDisplayId falls back to the serial number, so both
            // comparisons here look at serials.
            if (!isAssetIDAvailable() && !model.isAssetIDAvailable()) {
                //Neither has an Equip_Id, compare display ids and serials
                equipIdComparision = getDisplayId().compareToIgnoreCase(model.getDisplayId());
                serialComparision = getSerialNumber().compareToIgnoreCase(model.getSerialNumber());
            }

            // Weighted sum where a larger factor marks a higher-priority key. For example, this a
            // favorite, the other not and both subscribed gives -100000, so signum returns -1 and
            // this sorts first.
            delta =
                    100000 * favoriteComparisonResult +
                            10000 * subscriptionLevelComparisonResult +
                            1000 * idWeight +
                            100 * equipIdComparision +
                            10 * serialComparision;

        }
        // Outside the branches above, delta is still the timestamp sign computed at the start.
        return Integer.signum(delta);
    }

    public static void sortByDate(List<CatAssetModel> models) {
        // Holding the class lock keeps other sort helpers from changing the static flags in the
        // middle of this sort.
        synchronized (CatAssetModel.class) {
            if (models != null && !models.isEmpty()) {
                mSortByDate = true;
                try {
                    // Sorts ascending and then reverses, so the flagged latest asset comes first,
                    // followed by the newest timestamps.
                    Collections.sort(models);
                    Collections.reverse(models);
                } catch (ConcurrentModificationException e) {
                    // ignore
                }
                // Still runs after a ConcurrentModificationException, because that exception is
                // caught. Other exceptions would leave the flag set.
                mSortByDate = false;
            }
        }
    }

    public static void sortAlphabetically(List<CatAssetModel> models) {
        synchronized (CatAssetModel.class) {
            // compareTo has no branch for mSortAlphabetically, so this sort uses the default
            // favorite, subscription, id and serial ordering. It is skipped if a key-status sort
            // flag is already set.
            if (models != null
                    && !models.isEmpty()
                    && !mSortAlphabetically
                    && !mSortByKeyStatus) {
                mSortAlphabetically = true;
                try {
                    Collections.sort(models);
                } catch (ConcurrentModificationException e) {
                    // ignore
                }
                mSortAlphabetically = false;
            }
        }
    }

    public static void sortByKeyStatus(List<CatAssetModel> models) {
        synchronized (CatAssetModel.class) {
            // Sorts by keyStatus, highest first. It is skipped while another flag-based sort is
            // marked active.
            if (models != null
                    && !models.isEmpty()
                    && !mSortByKeyStatus
                    && !mSortAlphabetically) {
                mSortByKeyStatus = true;
                try {
                    Collections.sort(models);
                } catch (ConcurrentModificationException e) {
                    // ignore
                }
                mSortByKeyStatus = false;
            }
        }
    }

    public String getCalendarDayAssetLocalTime() {
        return date;
    }

    /******************
     * Hours Meter
     ******************/

    public double getRuntimeHours() {
        double r = 0;

        // Runtime is the current meter reading minus the previous one, floored at 0. For example,
        // 1250.5 - 1248.0 = 2.5, while a reset such as 10 - 1200 gives 0. Returns 0 if either
        // reading is null.
        if (serviceMeterReading != null && prevServiceMeterReading != null) {
            r = Math.max(0.0, serviceMeterReading - prevServiceMeterReading);
        }

        return r;
    }

    public boolean hasRuntimeHours() {
        // Also requires both readings to be non-negative, which getRuntimeHours does not check.
        return serviceMeterReading != null &&
                prevServiceMeterReading != null &&
                serviceMeterReading >= 0.0 &&
                prevServiceMeterReading >= 0.0;
    }

    public double getWorkingHours() {
        double r = 0;

        // The idle reading must be non-null even though its value is not used in the result. The
        // result is working meter minus previous working meter, floored at 0.
        if (idleServiceMeterReading != null &&
                workingServiceMeterReading != null &&
                prevWorkingServiceMeterReading != null) {
            r = Math.max(0.0,
                    workingServiceMeterReading - prevWorkingServiceMeterReading);
        }

        return r;
    }


    /******************
     * Fuel Level
     ******************/
    public Double getCumulativeFuel() {
        return cumulativeFuel;
    }

    public Double getWorkingFuel() {
        return workingFuel;
    }

    @Override
    public Double getDailyFuel() {
        return daily_fuel_consumption;
    }

    public Double getIdleFuel() {
        return idleFuel;
    }

    @Override
    public int getPercentage() {
        // Falls back to last_reported_fuel_level when fuelLevel is null, and truncates to int, so
        // 57.9 becomes 57. Returns 0 when both are missing; use hasPercentage to tell that case
        // apart from a real 0.
        Number value = fuelLevel;
        if(value == null) {
            value = last_reported_fuel_level;
            if(value == null){
                return 0;
            }
        }

        return value.intValue();
    }

    public boolean hasPercentage() {
        return fuelLevel != null || last_reported_fuel_level != null;
    }

    public boolean canEditAssetID() {
        // Verified assets need a valid make and a non-null latest meter reading.
        if (verified) {
            return AppUtils.checkIfValid(make) != null && latestServiceMeterReading != null && AppUtils.checkIfValid(Double.toString(latestServiceMeterReading)) != null;
        } else {
            // Unverified assets need every listed field valid, a model whose category is known and
            // not unknown, and DCN owner data with a valid dealer customer number. getDCNOwnerInfo
            // is checked for null before its field is read.
            return !(
                    AppUtils.checkIfValid(dealer_id) == null
                            || AppUtils.checkIfValid(equipment_id) == null
                            || AppUtils.checkIfValid(make) == null
                            || AppUtils.checkIfValid(model) == null
                            || MachineCategories.getCategoryForModel(model) == null
                            || MachineCategories.MachineCategory.unknown.getName().equals(MachineCategories.getCategoryForModel(model))
                            || AppUtils.checkIfValid(dealer_code) == null
                            || null == getDCNOwnerInfo()
                            || AppUtils.checkIfValid(getDCNOwnerInfo().dealerCustomerNumber) == null
                            || AppUtils.checkIfValid(unval_equipment_id) == null
            );
        }
    }

    public boolean canEditLocationAndHours() {
        // Only assets that are not MCC-connected and are at UNCONNECTED level qualify. Verified
        // ones then need a make and serial, and unverified ones need unval_equipment_id.
        if (!mcc_connected && getSubscriptionLevel() == SubscriptionLevel.UNCONNECTED) {
            if (verified) {
                return !(AppUtils.checkIfValid(make) == null ||
                        AppUtils.checkIfValid(serialNumber) == null);
            } else if (AppUtils.checkIfValid(unval_equipment_id) != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Declaration order is significant: ordinals are the stored subscription_level codes, and both
     * comparisons use ordinals. For example, DAILY.isEqualOrLowerThan(BASIC) is true because 2 ≤
     * 3.
     */
    public enum SubscriptionLevel {
        UNCONNECTED,
        LOCATOR,
        DAILY,
        BASIC,
        ESSENTIALS,
        OTHER,
        SUSPEND;

        public final boolean isEqualOrLowerThan(SubscriptionLevel level) {
            return this.ordinal() <= level.ordinal();
        }

        public final boolean isEqualOrHigherThan(SubscriptionLevel level) {
            return this.ordinal() >= level.ordinal();
        }
    }

    @Override
    public boolean hasThirdPartyTelemetryDevice() {
        // Case-insensitive exact match against four third-party telemetry codes. A null
        // telemetry_model gives false.
        return "3PDATA".equalsIgnoreCase(telemetry_model) ||
                "3PDATA-RFV".equalsIgnoreCase(telemetry_model) ||
                "TRIMPBLE3PDATA-RFV".equalsIgnoreCase(telemetry_model) ||
                "3PFEED".equalsIgnoreCase(telemetry_model);
    }

    public Double getWeeklyUtilization() {
        // A locally set calculated value takes precedence over the server's weekly_utilization.
        if (calculatedWeeklyUtilization != null) {
            return calculatedWeeklyUtilization;
        }
        return weekly_utilization;
    }

    public void setCalculatedWeeklyUtilization(Double calculatedWeeklyUtilization) {
        this.calculatedWeeklyUtilization = calculatedWeeklyUtilization;
    }

    public String getUniqueAssetKey() {
       return ModuleUtils.generateUniqueAssetKey(serialNumber,make);
    }

    public boolean isWorkTool() {
        // Null-safe case-insensitive match on the work-tool telemetry code.
        return (telemetry_model != null) && (telemetry_model.equalsIgnoreCase("PL161"));
    }

    public Address getAddressData() {
        return addressData;
    }

    public void setAddressData(Address addressData) {
        this.addressData = addressData;
    }

    public void setHasOverduePMs(boolean has) {
        // Creates PMDataModel on demand so the overdue flag can be recorded before any other PM
        // data exists.
        if (pmData == null) {
            pmData = new PMDataModel();
        }

        pmData.setHasOverdueOccurrences(has);
    }


}
