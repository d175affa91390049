package com.cat.corelink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.adapter.vh.AbstFaultListItemViewHolder;
import com.cat.corelink.adapter.vh.DatedListItemViewHolder;
import com.cat.corelink.adapter.vh.DatedListWeeklyHeaderViewHolder;
import com.cat.corelink.http.task.catapi.CatSubmitServiceRequestTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.CatFaultCodesResponse.FaultCodeModel;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.model.cat.IFuelLevels;
import com.cat.corelink.model.module.IModule.ModuleType;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import o.DatedListAdapter;
import common.ModuleUtils;
import o.AppUtils;
import o.ServiceMeterCalculator;
import o.ServiceHours;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * ModuleDetailsAdapter
 * Adapter for the list of items on the Module Details Activity.
 * Supports multiple view types inc FAULTS, FUEL, FUEL_UPSELL_CONSUMPTION and UTILIZATION.
 *
 */
public class ModuleDetailsAdapter<T> extends DatedListAdapter<T> {
    /**
     * Must be set through setModuleType before the adapter types or creates any non-header row,
     * since getItemViewType and onCreateViewHolder dereference it.
     */
    private ModuleType moduleType;
    private final CatAssetModel asset;

    /**
     * Constructor for this list view adapter.
     * @param context Context
     * @param asset CAT Asset for which we will display fault listItems.
     */
    public ModuleDetailsAdapter(Context context, final CatAssetModel asset) {
        super(context);
        this.asset = asset;
    }

    /**
     * The unchecked cast trusts that every entry in items is a T; a wrong entry only fails where
     * the holder uses it.
     */
    @Override
    public void onBindViewHolder(DatedListItemViewHolder<T> holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData((T) items.get(position));
    }

    @Override
    public int getItemViewType(final int position) {
        // String entries are the weekly section headers and get view type -1, which can never
        // clash with an enum ordinal because ordinals start at 0.
        return items.get(position) instanceof String ? -1:moduleType.ordinal();
    }

    @Override
    public DatedListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //Create a new view.
        View listItem;

        // Sets up the view to use, given a layout and a viewType
        listItem = LayoutInflater.from(parent.getContext()).inflate(viewType == -1 ? R.layout.module_details_header : moduleType.getListItemResource(), parent, false);

        // Header rows use the module_details_header layout inflated above, not the module's list
        // item resource.
        if (viewType == -1) {
            return new DatedListWeeklyHeaderViewHolder(listItem);
        }
        //looks like we're not in a week header.
        switch (ModuleType.values()[viewType]) {
            // The view type is the ordinal from getItemViewType, so values()[viewType] recovers
            // the same ModuleType.
            case FAULTS:
                return new FaultModuleDetailListItem(listItem);
            // Both fuel variants share one holder and one layout resource.
            case FUEL:
            case FUEL_UPSELL_CONSUMPTION:
                return new FuelModuleDetailListItem(listItem);
            case UTILIZATION:
                return new UtilizationModuleDetailListItem(listItem);
            // Any other module type gets a plain dated holder with no extra fields filled.
            default:
                return new DatedListItemViewHolder<>(listItem);
        }
    }

    /**
     * Sets the Module Type for this list.
     *
     * @param moduleType Type of view we want to inflate.
     */
    public void setModuleType(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    /**
     * Only lists whose first element is a FaultCodeModel get the single fixed weekly section;
     * anything else, including null or empty, goes to the base implementation.
     */
    @Override
    public void setHeaders(final List<ITimestampedResource> headers) {
        if (headers != null && !headers.isEmpty() && headers.get(0) instanceof FaultCodeModel) {

            final LocalDate now = LocalDate.now(DateTimeZone.UTC);
            // Minus 6 days gives a seven-day span that includes today, e.g. day 10 back to day 4.
            final LocalDate lastWeek = now.minusDays(6);
            // Replacing the map drops any sections from an earlier call.
            sections = new HashMap<>();
            // The section label is built from today and the window start, both as MM/dd; the
            // returned key addresses that section below.
            String key = addSection(0, now.toString("MM/dd"), lastWeek.toString("MM/dd"));
            sections.put(key, new ArrayList());
            // Sorting and then reversing gives reverse natural order; the break below relies on
            // that order putting later dates first.
            Collections.sort(headers);
            Collections.reverse(headers);
            for (int i = 0; i < headers.size(); i++) {
                final ITimestampedResource item = headers.get(i);

                // FaultCodeModel items never stop the loop, whatever their age; only a non-fault
                // item dated before the window ends it, and everything after it is dropped.
                if (!(item instanceof FaultCodeModel) && (new DateTime(item.getDate()).toLocalDate().isBefore(lastWeek))) {
                    break;
                }
                // add the item to the section.
                sections.get(key).add(item);
                // Each kept item goes both into the section list and into the adapter's own data.
                addData(item);
            }
        } else {
            super.setHeaders(headers);
        }
    }

    /**
     * ViewHolder class for the items in the main list which display Fault Codes.
     */
    public final class FaultModuleDetailListItem extends AbstFaultListItemViewHolder implements View.OnClickListener {

        /**
         * Constructor for a single item in the fault list for the module Details activity
         *
         * @param v View associated with this item.
         */
        public FaultModuleDetailListItem(final View v) {
            // attach handler to view
            super(v);
            // The whole row is the click target; onClick ignores every other view.
            itemView.setOnClickListener(this);
        }

        @Override
        final public void bindData(final ITimestampedResource data) {
            super.bindData(data);
            // This runs on every bind, so a recycled row that receives a non-fault item keeps
            // whatever state resetView leaves it in.
            resetView();
            if (data instanceof FaultCodeModel) {
                final FaultCodeModel fcm = (FaultCodeModel) data;
                // The holder's context must be a BaseActivity, or this cast throws.
                CatUserModel user = ((BaseActivity) context).getUserManager().getUserModel();
                String displayCatId = ModuleUtils.getPrimaryDisplayId(asset, user).toUpperCase();

                populateView(displayCatId, String.valueOf(fcm.formattedCode), fcm.level, fcm.description, fcm.ecmDescription);
            }
        }

        @Override
        final public String getHeaderText() {
            // The header is the two-digit day of the month, e.g. 5 becomes "05".
            final LocalDateTime currentDateTime = new LocalDateTime(data.getTimestamp());
            return String.format(Locale.getDefault(), "%02d", currentDateTime.dayOfMonth().get());
        }

        @Override
        final public String getSubText() {
            final LocalDateTime currentDateTime = new LocalDateTime(data.getTimestamp());
            // withDayOfWeek with the row's own weekday returns the same date; only the short
            // weekday name is shown.
            return currentDateTime.withDayOfWeek(currentDateTime.getDayOfWeek()).toString("EEE");
        }

        @Override
        public final void onClick(final View v) {
            if (v == itemView) {
                FaultCodeModel faultModule = null;
                // Grouped data is shown by its first item only, and that item must be a
                // FaultCodeModel or the cast throws.
                if (data instanceof DatedListAdapter) {
                    if (((DatedListAdapter) data).items != null && !((DatedListAdapter) data).items.isEmpty()) {
                        faultModule = (FaultCodeModel) ((DatedListAdapter) data).items.get(0);//just take the first
                    }
                } else if (data instanceof FaultCodeModel) {
                    faultModule = (FaultCodeModel) data;
                }

                // If no fault code was found, the fault code model will be null.
                if (faultModule == null) {
                    return;
                }

                final BaseActivity baseActivity = (BaseActivity) itemView.getContext();
                // A null fault code goes to the dialog as an empty string.
                final String faultCode = faultModule.formattedCode != null ? faultModule.formattedCode : "";
                final String faultLevelDesc = String.format(Locale.getDefault(),
                        "%s\n\n%s",
                        buildStringFaultLevel(faultModule.level),
                        faultModule.description);

                final String faultTime = AppUtils.getTimeByLocaleFromDateTime(faultModule.getLastReportedDate(), DateTimeZone.UTC);
                final String faultDate = AppUtils.getDateByLocaleFromDateTime(faultModule.getLastReportedDate(), DateTimeZone.UTC);
                // "--" stands in when checkIfValid rejects the ECM description.
                final String module = AppUtils.checkIfValid(faultModule.ecmDescription) != null ? faultModule.ecmDescription : "--";
                final String reportedBy = getTextManager().getStringById(R.string.notification_reported_by_lbl);
                // The "at" label gets its first letter upper-cased and a colon appended; this
                // needs a non-empty label.
                final String timeAndDate = ModuleUtils.getPresentableDate(getTextManager().getStringById(R.string.at_lbl).substring(0, 1).toUpperCase() + getTextManager().getStringById(R.string.at_lbl).substring(1) + ":", faultDate, faultTime, faultModule.isUTC);
                final String message = String.format(Locale.getDefault(),
                        "%s %s\n%s",
                        reportedBy.substring(0, 1).toUpperCase() + reportedBy.substring(1) + ":", module, timeAndDate);

                // Ask the user if they would like to make an SR
                baseActivity.showNegativeRequestServiceDialog(faultCode,
                        faultLevelDesc,
                        message,
                        asset,
                        null,
                        null,
                        false, CatSubmitServiceRequestTask.SRType.FaultCode.ordinal(), faultModule);
                // These run after the dialog is shown and retitle the activity's dialog: OK
                // becomes Done and Cancel becomes the request-service action.
                baseActivity.dialog.setOkTitleButton(getTextManager().getStringById(R.string.general_done_btn));
                baseActivity.dialog.setCancelTitleButton(getTextManager().getStringById(R.string.get_started_request_service_btn));
            }
        }
    }

    /**
     * View holder class for the UTILIZATION section in the main list fragment.
     */
    public class UtilizationModuleDetailListItem extends DatedListItemViewHolder<ITimestampedResource> {

        /* Utilization Total Hours Label */
        @BindView(R.id.active_label)
        TextView activeLabel;

        /* Utilization Idle Hours Label */
        @BindView(R.id.idle_label)
        TextView idleLabel;

        /* Utilization Total Hours Value */
        @BindView(R.id.active_value)
        TextView activeValue;

        /* Utilization Idle Percentage Value */
        @BindView(R.id.idle_value)
        TextView idleValue;

        /**
         * Constructor
         *
         * @param parent View for the item associated with this utilization module details list item holder.
         */
        public UtilizationModuleDetailListItem(View parent) {
            // The label views are already usable right after super, and their texts never change
            // per row, so they are set once here.
            super(parent);

            activeLabel.setText(getTextManager().getStringById(R.string.general_total_hrs_lbl));
            idleLabel.setText(getTextManager().getStringById(R.string.general_idle_time_lbl));
        }

        /**
         * Initialize this view holder with an ITimestampedResource, typically Utilization data
         *
         * @param datedListItem utilization data
         */
        @Override
        public void bindData(final ITimestampedResource datedListItem) {
            super.bindData(datedListItem);
            // Only a CatAssetModel produces numbers; any other data, or null, shows "--" in both
            // fields.
            if (data != null && data instanceof CatAssetModel) {
                // This local shadows the adapter's asset field; readings come from the bound row's
                // asset.
                final CatAssetModel asset = (CatAssetModel) data;
                final ServiceHours serviceMeterReadings = ServiceMeterCalculator.processServiceMeterReadings(asset);
                final Number totalHrs = serviceMeterReadings.getTotalHours();
                final Number idleHrs = serviceMeterReadings.getIdleHours();
                String totalActiveHrs = "--";
                String totalIdleHrs = "--";
                if (totalHrs != null) {
                    totalActiveHrs = AppUtils.formatDouble(totalHrs.doubleValue());

                    if (idleHrs != null) {
                        double percentIdle = 0;

                        // Idle percent is idle over total times 100, truncated by the int cast,
                        // e.g. 12.5 idle of 50 total gives 25%. Idle at or above total gives 100%,
                        // and a total of zero or less gives 0%.
                        if (totalHrs.doubleValue() > 0) {
                            if (totalHrs.doubleValue() > idleHrs.doubleValue()) {
                                percentIdle = (idleHrs.doubleValue() / totalHrs.doubleValue()) * 100;
                            } else {
                                percentIdle = 100;
                            }
                        }

                        totalIdleHrs = String.format(Locale.getDefault(), "%d%%", (int) percentIdle);
                    }
                }
                // A non-null negativeWorkingServiceMeterReading hides both values even when they
                // were computed.
                if (totalHrs == null || asset.negativeWorkingServiceMeterReading != null) {
                    activeValue.setText("--");
                    idleValue.setText("--");
                } else {
                    activeValue.setText(totalActiveHrs);
                    idleValue.setText(totalIdleHrs);
                }
            } else {
                activeValue.setText("--");
                idleValue.setText("--");
            }
        }
    }

    /**
     * View holder class for the FUEL section in the main list fragment.
     */
    public class FuelModuleDetailListItem extends DatedListItemViewHolder<ITimestampedResource> {
        /* Progress Bar to display on the item row */
        @BindView(R.id.progressBar)
        ProgressBar bar;

        /* Consumed fuel amount */
        @BindView(R.id.gallons)
        TextView gallons;

        /* "consumed" text label */
        @BindView(R.id.consumed)
        TextView consumed;

        /**
         * Constructor for a fuel list item.
         *
         * @param parent View associated with this fuel module details list item holder.
         */
        public FuelModuleDetailListItem(View parent) {
            super(parent);
            // The unit comes from the activity's metric preference; its first letter is
            // upper-cased and the consumed label is appended after a space.
            String fuelUnit = ((BaseActivity) context).getUserPreferences().getUseMetricUnitsEnabled() ? getTextManager().getStringById(R.string.general_liters_lbl) : getTextManager().getStringById(R.string.general_gallons_lbl);
            consumed.setText(fuelUnit.substring(0, 1).toUpperCase() + fuelUnit.substring(1) + " " + getTextManager().getStringById(R.string.general_consumed_lbl));
        }

        /**
         * Initialize this view holder with an ITimestampedResource
         *
         * @param datedListItem gas tank data
         */
        @Override
        public void bindData(final ITimestampedResource datedListItem) {
            super.bindData(datedListItem);

            final String DEFAULT_VALUE = "--";
            if (datedListItem != null && datedListItem instanceof IFuelLevels) {

                // The bar is reset to 0 on every bind and is never given another value.
                bar.setProgress(0);
                Double fuelValue = ((IFuelLevels) datedListItem).getDailyFuel();

                // At bind time the metric flag is read from the application object, not from the
                // activity used in the constructor.
                boolean useMetric = CoreLinkApplication.getCoreLinkApplication().getUserPreferences().getUseMetricUnitsEnabled();

                // The daily value is shown as is in metric mode and passed through convert2Gallons
                // otherwise.
                if (fuelValue != null && !useMetric) {
                    fuelValue = AppUtils.convert2Gallons(fuelValue);
                }

                // A missing daily value shows "--" rather than 0.
                final String fuelDisplayValue = fuelValue != null ? AppUtils.formatDouble(fuelValue) : DEFAULT_VALUE;
                gallons.setText(fuelDisplayValue);
            } else {
                bar.setProgress(0);
                gallons.setText(DEFAULT_VALUE);
            }
        }
    }
}
