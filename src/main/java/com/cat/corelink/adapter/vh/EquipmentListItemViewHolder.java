/*
 * Binds one equipment asset to a list row: name, serial and model, last-report text, meter hours,
 * photo, location, connection icon, favorite toggle and an alert badge. When the asset is present,
 * bindData fills the views and rebuilds data.alerts from faults, fuel, utilization, overdue
 * maintenance and a few overriding cases. It then records the result in alertStates, a map fetched
 * from the adapter, so the last state for each asset id is kept across every holder that adapter
 * serves. setLocationText either shows a known address or geocodes the coordinates asynchronously
 * and persists the found address through the asset manager. Favorite changes go to a
 * FavoriteChangeListener that the owner sets after construction.
 */
package com.cat.corelink.adapter.vh;

import android.text.TextUtils;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.model.GeocodingResult;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.google.android.gms.maps.model.LatLng;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import common.ModuleUtils;
import o.BaseViewHolder;
import o.EquipmentListAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import o.AppUtils;
import o.AddressGeocoder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class EquipmentListItemViewHolder extends BaseViewHolder<CatAssetModel> {

    /**
     * Holds the last alert state for each asset id. The constructor replaces it with the adapter's
     * map, so all holders of one adapter read and write a single shared map.
     */
    private HashMap<String, Boolean> alertStates = new HashMap<>();

    @BindView(R.id.equipImage)
    CircleImageView mEquipImage;
    @BindView(R.id.favoriteButtonContainer)
    View favoriteButtonContainer;
    @BindView(R.id.favoriteToggleButton)
    ToggleButton favoriteToggleButton;
    @BindView(R.id.equip_name)
    TextView mEquipName;
    @BindView(R.id.serial)
    TextView mSerial;

    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.connected_icon)
    ImageView mConnectedIcon;
    @BindView(R.id.last_reported_lbl)
    TextView mLastReported;
    @BindView(R.id.hours)
    TextView mHours;
    @BindView(R.id.hours_lbl)
    TextView mHoursLabel;
    @BindView(R.id.notif_badge)
    View notifBadge;
    @BindView(R.id.status)
    TextView mStatus;

    DisplayImageOptions imageOptions;

    EquipmentListAdapter host;
    private FavoriteChangeListener favoriteChangeListener;

    /**
     * Reports each user toggle together with the asset bound at that moment.
     */
    private final CompoundButton.OnCheckedChangeListener favoriteListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            favoriteChangeListener.onFavoriteChange(data, isChecked);
        }
    };

    public interface FavoriteChangeListener {
        void onFavoriteChange(CatAssetModel assetModel, boolean isFavorite);
    }

    /**
     * The bound views are used right after super(itemView), so they must already be assigned when
     * the base constructor returns.
     */
    public EquipmentListItemViewHolder(final View itemView, final EquipmentListAdapter hostActivity) {
        super(itemView);
        host = hostActivity;

        itemView.setClickable(true);

        mEquipName.setTypeface(AppUtils.getFontBold(itemView.getContext()));
        // The badge starts hidden, and each bind with an asset decides whether it shows.
        notifBadge.setVisibility(View.INVISIBLE);

        // Taps on the larger container are relayed to the toggle. performClick flips the checked
        // state first, so the tracked value is the new state.
        favoriteButtonContainer.setOnClickListener(v -> {
            favoriteToggleButton.performClick();
            ModuleUtils.trackSetFavoriteAssetPressEvent(favoriteToggleButton.isChecked());
        });

        if (hostActivity instanceof EquipmentListAdapter) {
            alertStates = hostActivity.getAlertStateMap();
        }
    }

    @Override
    public void bindData(final CatAssetModel data) {
        super.bindData(data);
        // With a null asset, every view keeps whatever the previous bind left in it.
        if (this.data != null) {
            final BaseActivity activity = (BaseActivity) itemView.getContext();
            mEquipName.setText(ModuleUtils.getPrimaryDisplayId(this.data, (CatUserModel) activity.getUserManager().getUserData()));
            // Unconnected assets hide the last-reported line entirely. Other assets always show
            // it, with a placeholder text when the date is unusable.
            if (this.data.getSubscriptionLevel() != CatAssetModel.SubscriptionLevel.UNCONNECTED) {
                mLastReported.setVisibility(View.VISIBLE);
                // The date must pass the validity check and give at least a time or a date in the
                // device locale; otherwise the no-recent-reports text is shown.
                if (AppUtils.checkIfValid(this.data.getLastReportedDate()) != null && (AppUtils.getTimeByLocaleFromDateTime(this.data.getLastReportedDate()) != null
                        || AppUtils.getDateByLocaleFromDateTime(this.data.getLastReportedDate()) != null)) {
                    mLastReported.setText(
                            ModuleUtils.getPresentableDate(getTextManager().getStringById(R.string.general_last_reported_lbl), AppUtils.getTimeByLocaleFromDateTime(this.data.getLastReportedDate()),
                                    AppUtils.getDateByLocaleFromDateTime(this.data.getLastReportedDate()), this.data.isUTCTime));

                } else {

                    mLastReported.setText(getTextManager().getStringById(R.string.general_no_recent_reports_lbl));
                }

            } else {

                mLastReported.setVisibility(View.GONE);
            }

            CatUserModel user = (CatUserModel) activity.getUserManager().getUserData();

            mSerial.setText(ModuleUtils.getSecondaryDisplayIdAndModel(this.data, user, getTextManager()));

            // Prefers the latest meter reading and falls back to the stored one. For example,
            // latest null and stored 1234.5 shows AppUtils' formatting of 1234.5 plus a trailing
            // space, and both null shows "-- ".
            Number hoursString;
            if (this.data.latestServiceMeterReading == null) {
                hoursString = this.data.serviceMeterReading;
            } else {
                hoursString = this.data.latestServiceMeterReading;
            }

            String mHoursLabelText = getTextManager().getStringById(R.string.general_hours_lbl);

            mHoursLabel.setText(mHoursLabelText);
            if (hoursString == null) {
                mHours.setText("-- ");
            } else {
                mHours.setText(String.format("%s ", AppUtils.formatDouble(hoursString.doubleValue())));
            }

            final BaseActivity baseActivity = (BaseActivity) itemView.getContext();
            // The photo loads only with a valid URL and while the activity is not low on memory.
            // The options show one placeholder while loading, for an empty URI and on failure, and
            // decode at a power-of-two sample size in RGB_565.
            if ((AppUtils.checkIfValid(this.data.image_url)) != null && !baseActivity.isLowMemory()) {
                final DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pinned_drawable_005b)
                        .showImageForEmptyUri(R.drawable.pinned_drawable_005b).showImageOnFail(R.drawable.pinned_drawable_005b).cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();

                ((BaseActivity) itemView.getContext()).getNetworkManager().getImageLoader().displayImage(this.data.getImageUrl(), mEquipImage, options);
            } else {
                ((BaseActivity) itemView.getContext()).getNetworkManager().getImageLoader().cancelDisplayTask(mEquipImage);
                // The cancel just before this stops any load started for an asset this view showed
                // earlier, so that load cannot overwrite the placeholder.
                mEquipImage.setImageResource(R.drawable.pinned_drawable_005b);
            }

            mEquipImage.setVisibility(View.VISIBLE);

            /**
             * Evaluates whether the asset shows the notification badge.
             */
            final boolean hasPreviouslyBeenAlerted = alertStates.containsKey(this.data.id) ? alertStates.get(this.data.id).booleanValue() : Boolean.FALSE;
            // alerts is reset and rebuilt on every bind. Assets at subscription level 0 or below
            // skip the fault, fuel, utilization and maintenance checks.
            this.data.alerts = false;
            if (this.data.subscription_level > 0) {
                boolean faultExists = (this.data.totalFaultsCount != null && this.data.totalFaultsCount.getTotalFaultsCount() > 0) ? true : false;

                boolean fuelAlertExists = false;

                // check if the reporting frequency is greater than a day
                boolean isFuelReportingFrequencyGreaterThanDaily = true;
                // For example, a frequency of 60 or 1440 still allows the fuel check, while 2880
                // rules it out.
                if (this.data.reporting_frequency <= 1440)
                    isFuelReportingFrequencyGreaterThanDaily = false;

                // A fuel alert also needs the user's low-fuel preference on, a known fuel level
                // and a subscription other than DAILY. For example, with threshold 20, a
                // percentage of 15 raises the alert and 25 does not.
                if (!isFuelReportingFrequencyGreaterThanDaily && user != null && user.notif_preferences != null && user.notif_preferences.low_fuel && this.data.last_reported_fuel_level != null
                        && this.data.getSubscriptionLevel() != CatAssetModel.SubscriptionLevel.DAILY) {
                    int percentage = this.data.getPercentage();
                    if (percentage <= user.notif_preferences.low_fuel_threshold) {
                        fuelAlertExists = true;
                    }
                }

                // The default of 5 applies only when the user or their preferences are missing.
                // For example, a weekly utilization of 3.2 is under 5 and counts as low; a null
                // utilization never does.
                float utilizationThreshold = 5;

                if (user != null && user.notif_preferences != null) {
                    utilizationThreshold = user.notif_preferences.low_utilization_threshold;
                }

                boolean isLowUtilization = (this.data.getWeeklyUtilization() != null && this.data.getWeeklyUtilization().doubleValue() < utilizationThreshold) ? true : false;

                boolean pmAlertExists = false;
                if ((this.data.pmData != null) && (this.data.pmData.hasOverdueOccurrences())) {
                    pmAlertExists = true;
                }

                // An asset alerted on an earlier bind keeps its badge while maintenance data is
                // syncing, even when no current condition holds.
                this.data.alerts = (faultExists || fuelAlertExists || isLowUtilization || pmAlertExists) || (hasPreviouslyBeenAlerted && activity.getAssetManager().isPMSyncing());
            }

            // Rollover status 5 and an SOS action the user wants notified both force the badge on,
            // even at subscription level 0.
            if (this.data.gps_rollover_status == 5) {
                this.data.alerts = true;
            }

            if (this.data.hasSosActionRequired() && (user != null) && (user.notif_preferences != null) && (user.notif_preferences.sosActionRequired)) {
                this.data.alerts = true;
            }

            // This check runs last, so a suspended asset never shows the badge, whatever the
            // earlier checks found.
            if (this.data.getSubscriptionLevel().equals(CatAssetModel.SubscriptionLevel.SUSPEND)) {
                this.data.alerts = false;
            }

            notifBadge.setVisibility(this.data.alerts ? View.VISIBLE : View.INVISIBLE);
            // Stores the final value so the next bind of this asset id reads it as
            // hasPreviouslyBeenAlerted.
            alertStates.put(this.data.id, this.data.alerts);

            setLocationText();

            // The listener is detached while the stored favorite is restored, so binding does not
            // report a change the user never made.
            favoriteToggleButton.setOnCheckedChangeListener(null);
            favoriteToggleButton.setChecked(this.data.favorite);
            favoriteToggleButton.setOnCheckedChangeListener(favoriteListener);

            mStatus.setText("");

            final int resId = ModuleUtils.getConnectedStatusIcon(this.data);
            mConnectedIcon.setImageResource(resId);

        }

    }

    /**
     * Takes the first source that is available. address is used only when China coordinates apply
     * to this asset or app-wide; next comes stored_address, then reverse geocoding of nonzero
     * coordinates, and otherwise the unknown-location text. data must be bound before this is
     * called.
     */
    public void setLocationText() {
        final BaseActivity activity = (BaseActivity) itemView.getContext();

        if (!TextUtils.isEmpty(this.data.address) && (!TextUtils.isEmpty(this.data.chinaCoordinateId) || CoreLinkApplication.useChinaCoordinates)) {
            mLocation.setText(this.data.address);
        } else if (!TextUtils.isEmpty(this.data.stored_address)) {
            mLocation.setText(this.data.stored_address);
        } else if (getLatLng() != null) {
            // Geocoding runs asynchronously, and the callback writes into data and mLocation
            // later. A found address is cached in stored_address and persisted through
            // storeAssetData, so later binds take the stored branch.
            CoreLinkApplication.getCoreLinkApplication().getAddressForLocation().execute(getLatLng(), new AddressGeocoder.Callback() {
                @Override
                public void onSuccess(GeocodingResult result) {
                    if (result.isSuccessful()) {
                        data.stored_address = result.getAddress().getFormattedAddress();
                        data.setAddressData(result.getAddress());
                        if (activity.getAssetManager() != null) {
                            activity.getAssetManager().storeAssetData();
                        }
                        mLocation.setText(data.stored_address);
                    } else {

                        // On an unsuccessful result, falls back to any stored or raw address. With
                        // neither, it clears the address data, persists that and shows the
                        // unknown-location text.
                        final BaseActivity activity = (BaseActivity) itemView.getContext();
                        if (data.stored_address != null) {
                            mLocation.setText(data.stored_address);
                        } else if (data.address != null) {
                            mLocation.setText(data.address);
                        } else {
                            data.stored_address = null;
                            data.setAddressData(null);
                            activity.getAssetManager().storeAssetData();
                            mLocation.setText(activity.getTextManager().getStringById(R.string.equip_details_equipment_location_unknown_title));
                        }
                    }
                }

                @Override
                public void onError(final Throwable e) {
                    // Errors take the same fallback path as an unsuccessful result.
                    final BaseActivity activity = (BaseActivity) itemView.getContext();
                    if (data.stored_address != null) {
                        mLocation.setText(data.stored_address);
                    } else if (data.address != null) {
                        mLocation.setText(data.address);
                    } else {
                        data.stored_address = null;
                        data.setAddressData(null);
                        activity.getAssetManager().storeAssetData();
                        mLocation.setText(activity.getTextManager().getStringById(R.string.equip_details_equipment_location_unknown_title));
                    }
                }
            });
        } else {
            mLocation.setText(activity.getTextManager().getStringById(R.string.equip_details_equipment_location_unknown_title));
        }
    }

    /**
     * Returns null when either coordinate is exactly 0.0; for example, latitude 0.0 with longitude
     * 12.5 sends setLocationText to the unknown-location text.
     */
    private LatLng getLatLng() {
        LatLng latLng = null;

        if ((this.data.longitude != 0.0) && (this.data.latitude != 0.0)) {
            latLng = new LatLng(this.data.latitude, this.data.longitude);
        }

        return latLng;
    }

    public void setDisplayImageOptions(final DisplayImageOptions imageOptions) {
        this.imageOptions = imageOptions;
    }

    /**
     * Must be called before the user can change the favorite toggle, since favoriteListener calls
     * this listener without checking for null.
     */
    public void setOnFavoriteChangeListener(final FavoriteChangeListener favoriteChangeListener) {
        this.favoriteChangeListener = favoriteChangeListener;
    }
}
