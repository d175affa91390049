/*
 * Shows fuel data for one asset in a module list row, in one of three modes fixed at construction:
 * fuel level only, consumption only, or both together with a level bar. Each bind looks up the
 * asset by serial and make through the host activity's asset manager and stores it in asset, which
 * the level-time helper then reads. Consumption is summed from the bound list. The notification
 * dot depends on the user's low fuel threshold, and clicks either start the subscription upgrade
 * flow or fall back to the base holder's handling.
 */
package com.cat.corelink.adapter.vh.module;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.EquipmentDetailActivity;
import com.cat.corelink.activity.ModuleDetailActivity;
import com.cat.corelink.activity.subscription.upgrade.ChooseSubOptionsActivity;
import com.cat.corelink.adapter.vh.ModuleListItemViewHolder;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.IFuelLevels;
import com.cat.corelink.model.module.ModuleModel;
import com.cat.corelink.views.FuelBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import o.AppUtils;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

import common.ModuleUtils;
/**
 * This {@link ModuleListItemViewHolder} shows fuel consumption and fuel level details
 */
public class FuelModuleViewHolder extends ModuleListItemViewHolder<List<IFuelLevels>> {

    @BindView(R.id.title)            TextView title;
    @BindView(R.id.description)      TextView description;
    @BindView(R.id.time_period)      TextView timePeriod;
    @BindView(R.id.fuelbar)          FuelBarView fuelbar;
    @BindView(R.id.fuelbar_title)    TextView fuelbarTitle;
    @BindView(R.id.fuelbar_description) TextView fuelbarDescription;
    @BindView(R.id.fuelbar_time_period) TextView fuelbarTimePeriod;
    @BindView(R.id.upgrade_unlock)   View upgradeUnlock;

    /**
     * NONE unless the two-argument constructor sets another mode; nothing changes it later, so a
     * recycled holder keeps its mode.
     */
    private Mode fuelLevelMode = Mode.NONE;
    CatAssetModel asset;
    /**
     * Field initializers run after super(itemView) returns, so both casts need the row's context
     * to be a BaseActivity or construction throws ClassCastException. user is read once here and
     * reused on every bind.
     */
    final BaseActivity activity = (BaseActivity) itemView.getContext();
    final CatUserModel user = (CatUserModel) ((BaseActivity) itemView.getContext()).getUserManager().getUserData();

    /**
     * Default constructor for generating the fuel summary
     * @param itemView the itemView for the layout
     */
    public FuelModuleViewHolder(View itemView) {
        super(itemView);

    }

    /**
     * additional constructor with fuelLevelMode (for fuel consumption summary / fuel level details)
     * @param itemView the itemView for the layout
     * @param fuelLevelMode the fuelLevelMode for deciding what to display in the module
     */
    public FuelModuleViewHolder(View itemView, Mode fuelLevelMode) {
        super(itemView);
        this.fuelLevelMode = fuelLevelMode;
    }

    @Override
    public void bindData(ModuleModel<List<IFuelLevels>> moduleModel) {
        super.bindData(moduleModel);

        // Refreshed on every bind, and null when the asset manager has no asset for that key.
        this.asset = activity.getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(this.data.serial, this.data.make));

        // The dot shows only when all of these hold: the user has notification preferences, the
        // asset is known and has a last reported fuel level, its subscription is not DAILY, the
        // first list entry's percentage is at or below the low fuel threshold, and the row is not
        // in ModuleDetailActivity. With a threshold of 20, a reading of 15 shows the dot and 25
        // hides it. Once the earlier checks pass, the list must be non-empty.
        notif.setVisibility((user.notif_preferences != null
                && asset != null
                && asset.last_reported_fuel_level != null
                && this.asset.getSubscriptionLevel() != CatAssetModel.SubscriptionLevel.DAILY
                && moduleModel.getData().get(0).getPercentage() <= user.notif_preferences.low_fuel_threshold &&
                !(context instanceof ModuleDetailActivity)) ? View.VISIBLE : View.INVISIBLE);

        // Handle upgrade or unlock if necessary
        upgradeUnlock.setOnClickListener(this);

        // The two single-value modes hide the level bar and return early; NONE has no case and
        // falls through to the combined layout below.
        switch (fuelLevelMode) {
            case SHOW_LEVEL:
                updateUpgradeVisibility();
                title.setText(getFuelPercentageText(moduleModel));
                description.setText(getTextManager().getStringById(R.string.equip_details_fuel_left_lbl));
                timePeriod.setText(getFuelLevelTimeText());
                return;
            case SHOW_CONSUMPTION:
                updateUpgradeVisibility();
                title.setText(getFuelConsumedText(moduleModel));
                description.setText(getTextManager().getStringById(R.string.equip_details_fuel_consumed_lbl));
                timePeriod.setText(getWeekRangeText());
                return;
        }

        // NONE: show fuel consumed and the fuel level bar together
        title.setText(getFuelConsumedText(moduleModel));

        description.setText(getTextManager().getStringById(R.string.equip_details_fuel_consumed_lbl));
        timePeriod.setText(getWeekRangeText());
        // This path dereferences asset directly, so the asset lookup must have succeeded.
        fuelbar.setLevel(asset.getPercentage());
        fuelbarTitle.setText(getFuelPercentageText(moduleModel));
        fuelbarDescription.setText(getTextManager().getStringById(R.string.equip_details_fuel_left_lbl));
        fuelbarTimePeriod.setText(getFuelLevelTimeText());
        // The time line is hidden when no valid fuel level time is available.
        fuelbarTimePeriod.setVisibility(getFuelLevelTimeText() == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's space in the layout; the upgrade or unlock view is removed in
     * ModuleDetailActivity and shown in any other host.
     */
    private void updateUpgradeVisibility(){
        fuelbar.setVisibility(View.INVISIBLE);
        upgradeUnlock.setVisibility(activity != null && activity instanceof ModuleDetailActivity ? View.GONE : View.VISIBLE);
    }

    /**
     * Produces the same label as the faults row: a UTC date six days back, localized by
     * getLocalizedMonthDayYear and inserted after the week label.
     */
    private String getWeekRangeText() {
        String pattern = getTextManager().getStringById(R.string.general_for_the_week_of_lbl) + " %s";
        // week starts six days before today
        String endDate = DateTimeFormat.forPattern(DateTimeFormat.patternForStyle("S-", Locale.US)).print(LocalDate.now(DateTimeZone.UTC).minusDays(6));
        return String.format(AppUtils.getLocaleByLanguageOnly(), pattern, AppUtils.getLocalizedMonthDayYear(endDate));

    }

    /**
     * Returns null unless the raw fuel level time passes checkIfValid, the asset has a percentage,
     * and at least one of its time or date parts can be read. Otherwise
     * ModuleUtils.getPresentableDate merges the time and date into the "as of" pattern, using the
     * asset's UTC flag.
     */
    private String getFuelLevelTimeText(){
        String pattern = getTextManager().getStringById(R.string.general_as_of_label);
        String time = AppUtils.checkIfValid(asset.fuelLevelTime);
        String text = null;
        if (time != null && this.asset.hasPercentage() && (AppUtils.getTimeByLocaleFromDateTime(asset.fuelLevelTime) != null || AppUtils.getDateByLocaleFromDateTime(asset.fuelLevelTime) != null) ) {
            time = ModuleUtils.getPresentableDate(pattern, AppUtils.getTimeByLocaleFromDateTime(asset.fuelLevelTime), AppUtils.getDateByLocaleFromDateTime(asset.fuelLevelTime), asset.isUTCTime);
            text = time;
        }
        return text;
    }

    /**
     * Looks the asset up again from the given model's key instead of using the asset field. A
     * level of 42 gives "42%", and an asset without a percentage gives "--".
     */
    private String getFuelPercentageText(ModuleModel<List<IFuelLevels>> moduleModel){
        CatAssetModel asset = ((BaseActivity) this.itemView.getContext()).getAssetManager().getAssetForUniqueAssetKey(ModuleUtils.generateUniqueAssetKey(moduleModel.serial, moduleModel.make));
        int levelOfFuel = asset.getPercentage();
        return asset.hasPercentage() ? String.format(Locale.getDefault(), "%d%%", levelOfFuel) : "--";
    }

    /**
     * Sums daily fuel over the bound list. Entries with no daily value are skipped, and if none
     * has one, the no-data label is returned instead of a zero total.
     */
    private String getFuelConsumedText(ModuleModel<List<IFuelLevels>> moduleModel) {

        BaseActivity activity = (BaseActivity) itemView.getContext();
        List<IFuelLevels> fuelLevels = this.data.data != null ? this.data.data : new ArrayList<>();

        boolean showMetric = ((BaseActivity) context).getUserPreferences().getUseMetricUnitsEnabled();
        String unit = activity.getTextManager().getStringById(showMetric ? R.string.general_liters_lbl : R.string.general_gallons_lbl);

        Double fuelConsumed = null;

        for (IFuelLevels fuelLevel : fuelLevels) {
            if (fuelLevel.getDailyFuel() != null) {

                if (fuelConsumed == null) {
                    fuelConsumed = 0d;
                }
                Double dailyAmount = fuelLevel.getDailyFuel();
                // Each day is converted to gallons when metric is off and rounded to one decimal
                // before adding, so the total is a sum of rounded values: 1.26 and 2.26 give 1.3 +
                // 2.3 = 3.6, whereas rounding their raw sum 3.52 would give 3.5.
                dailyAmount = showMetric ? dailyAmount : AppUtils.convert2Gallons(dailyAmount);

                fuelConsumed += AppUtils.roundToDecimalPlaces(dailyAmount, 1);
            }
        }

        if (fuelConsumed == null) {
            return activity.getTextManager().getStringById(R.string.equip_details_no_fuel_data_title);
        } else {
            // Formats with the default locale; the number text comes from AppUtils.formatDouble.
            return String.format("%s %s", AppUtils.formatDouble(fuelConsumed), unit);
        }
    }

    @Override
    public void onClick(View v) {
        // In SHOW_LEVEL mode any click, and in every mode a click on the upgrade view, leads to
        // the upgrade flow. That flow starts only from EquipmentDetailActivity, so such clicks in
        // other hosts do nothing.
        if(fuelLevelMode ==  Mode.SHOW_LEVEL || v.getId() == R.id.upgrade_unlock ){
                if (v.getContext() instanceof EquipmentDetailActivity) {
                    EquipmentDetailActivity activity = (EquipmentDetailActivity) v.getContext();
                    ChooseSubOptionsActivity.startSubscriptionUpgradeFlow(activity, activity.subscriptionLevelName, activity.subscriptionFrequencyText, activity.activeSubscriptionsText);
                }

        }else{
            // Every other click gets the base holder's handling.
            super.onClick(v);
        }
    }


    /**
     * SHOW_LEVEL and SHOW_CONSUMPTION each show one value beside the upgrade view; NONE shows
     * consumption together with the level bar.
     */
    public enum Mode {
        NONE,
        SHOW_LEVEL,
        SHOW_CONSUMPTION
    }
}
