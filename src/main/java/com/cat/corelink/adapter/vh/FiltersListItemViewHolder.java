/*
 * Drives one row of the filter list for a single OptionMode: it finds or creates that mode's
 * OptionGroup in the shared FilterManager, shows the row's title, subtitle and active state, and
 * reacts to taps. Binding calls bindFilterObject before any view is filled, because the title,
 * subtitle and clear-label state are all read from the group it picks. Each click handler first
 * re-fetches the group from the manager. Changes made in place are written back with addFilter or
 * removeFilter, then the row redraws and the host gets onFiltersUpdate if it implements
 * FilterUpdateListener. A tap on a row with more than one option, or on Equipment, opens the
 * options screen (or, for Near_Me, the near-me screen) and finishes the current activity once that
 * screen starts.
 */
package com.cat.corelink.adapter.vh;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.filters.FilterOptionsActivity;
import com.cat.corelink.filters.nearme.FilterNearMeActivity;
import com.cat.corelink.textmanager.ITextManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.FeatureOptions;
import o.FilterManager;
import o.Option;
import o.OptionGroup;
import o.FilterUpdateListener;
import com.google.gson.GsonBuilder;
import o.LocationManager;
import com.google.gson.reflect.TypeToken;

/**
 * Row for one FilterType in the filter list. It keeps its OptionGroup in step with the shared
 * FilterManager and tells the host when a filter changes.
 */
public class FiltersListItemViewHolder extends BaseViewHolder<FeatureOptions.OptionMode> {


    // BUTTERKNIFEY BLOCK
    @BindView(R.id.filter_title_textview) TextView mTitle;
    /**
     * Shows the subtitle that FilterManager builds from the bound group.
     */
    @BindView(R.id.filter_subtitle_textview) TextView mSubtitle;
    /**
     * Clear label: visible only while the row's filter is active, and removed from the layout for
     * single-option rows.
     */
    @BindView(R.id.clear_filter_textview) TextView clear;
    /**
     * Check icon for single-option rows; tapping it switches all of the group's options on or off
     * together.
     */
    @BindView(R.id.filter_row_icon) ImageView enabled;
    // END BUTTERKNIFEY BLOCK

    boolean hasActiveFilter;
    /**
     * Manager fetched once per holder from the host BaseActivity; the click handlers read and
     * write filters through it.
     */
    FilterManager filterManager;
    /**
     * Group shown by this row; it is replaced on every bind and re-fetched from the manager at the
     * start of each click.
     */
    OptionGroup filterObject;


    /**
     * The item view's context must be a BaseActivity because it is cast to one here; clear and
     * enabled are used right after super, so the bound views must already be set when the base
     * constructor returns.
     */
    public FiltersListItemViewHolder(View view) {
        super(view);
        view.setOnClickListener(rowClickListener);
        clear.setOnClickListener(clearClickListener);
        enabled.setOnClickListener(toggleClickListener);
        filterManager = FilterManager.getInstance((BaseActivity)view.getContext());
    }

    /**
     * Stores the mode through the base class, then rebuilds the whole row from the manager's
     * current state.
     */
    @Override
    public void bindData(FeatureOptions.OptionMode data) {
        super.bindData(data);
        updateViews();
    }

    /**
     * Does nothing until a mode is bound. bindFilterObject must run first because the title,
     * subtitle and clear state all read the group it selects.
     */
    private void updateViews() {
        if (getData() != null) {
            bindFilterObject();
            mTitle.setText(resolveTitle());
            mSubtitle.setText(filterManager.getSubtitleString(filterObject));
            clear.setText(getTextManager().getStringById(R.string.general_clear_lbl));
            updateClearVisibility();
        }
    }

    /**
     * Recomputes hasActiveFilter and the clear and check controls. Fault_Codes counts as active
     * only while a group for it is registered in the manager; any other mode is active when at
     * least one option is enabled. A mode with exactly one option, other than Equipment, hides the
     * clear label and shows the check icon instead. For example, a one-option mode with
     * getEnabledCount() of 1 gets its clear text set to GONE and shows the bordered check.
     */
    private void updateClearVisibility() {
        if (filterObject != null && filterObject.mode.equals(FeatureOptions.OptionMode.Fault_Codes)) {
            hasActiveFilter = FilterManager.getInstance((BaseActivity) itemView.getContext())
                    .containsFilter(filterObject.mode, Option.None.getName());
        } else {
            hasActiveFilter = filterObject != null && filterObject.getEnabledCount() > 0;
        }
        // INVISIBLE, unlike GONE, still reserves the label's space in the layout.
        clear.setVisibility(hasActiveFilter ? View.VISIBLE : View.INVISIBLE);
        if (filterObject != null &&
                filterObject.mode.getOptions().size() == 1 &&
                !filterObject.mode.equals(FeatureOptions.OptionMode.Equipment)) {
            clear.setVisibility(View.GONE);
            enabled.setVisibility(View.VISIBLE);

            if (hasActiveFilter) {
                enabled.setImageResource(R.drawable.ic_check_bordered);
            } else {
                // Resource id 0 clears the image, leaving the tappable icon view in place but
                // empty.
                enabled.setImageResource(0);
            }
        }
    }

    /**
     * Uses the mode name as is when no group is bound; otherwise it maps the name back to a text
     * key and returns that key's string, falling back to the raw name when no key is found.
     */
    private String resolveTitle() {
        if (filterObject == null) {
            return data.getName();
        } else {
            ITextManager.TextKey key = getTextManager().getReverseLookupForText(data.getName());
            if (key != null) {
                return getTextManager().getStringByKey(key);
            } else {
                return data.getName();
            }
        }
    }

    /**
     * Chooses the group this row shows: the one already registered in the manager under
     * Option.None's name if there is one, otherwise a fresh group from produceFilterObject.
     */
    private void bindFilterObject() {
        FilterManager manager = FilterManager.getInstance((BaseActivity) itemView.getContext());
        if (manager.containsFilter(data, Option.None.getName())) {
            OptionGroup existing = manager.getFilterObject(data, Option.None.getName());
            // On rebind, the previous group's selected value is carried over onto the registered
            // group.
            if (filterObject != null) {
                existing.selected = filterObject.selected;
            }
            filterObject = existing;
        } else {
            filterObject = manager.produceFilterObject(data);
        }
        // Early clear-label update for these modes; updateClearVisibility, run later in
        // updateViews, recomputes the same state.
        if (filterObject.mode.equals(FeatureOptions.OptionMode.Equipment)
                || filterObject.mode.equals(FeatureOptions.OptionMode.Utilization)
                || filterObject.mode.equals(FeatureOptions.OptionMode.Fuel)) {
            hasActiveFilter = filterObject.getEnabledCount() > 0;
            clear.setVisibility(hasActiveFilter ? View.VISIBLE : View.INVISIBLE);

        } else if (filterObject.mode.equals((FeatureOptions.OptionMode.Fault_Codes))) {
            hasActiveFilter = manager.containsFilter(filterObject.mode, Option.None.getName());
            clear.setVisibility(hasActiveFilter ? View.VISIBLE : View.INVISIBLE);
        }
        // Every mode except Fault_Codes is registered on bind. Fault_Codes stays out until the
        // user opens it, because its presence in the manager is what marks it active.
        if (!filterObject.mode.equals(FeatureOptions.OptionMode.Fault_Codes)) {
            manager.addFilter(filterObject);
        }
    }

    /**
     * Fault_Codes is removed from the manager outright, which makes it inactive; any other mode is
     * reset to its default options and registered again. The row then redraws and the host is told
     * that filters changed.
     */
    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Prefers the manager's registered group so the change lands on the instance the
            // manager holds.
            if (filterManager.containsFilter(data, Option.None.getName())) {
                filterObject = filterManager.getFilterObject(data, Option.None.getName());
            }
            if (filterObject.mode == FeatureOptions.OptionMode.Fault_Codes) {
                filterManager.removeFilter(filterObject, Option.None.getName());
            } else {
                filterObject.setAllOptionsDefault();
                filterManager.addFilter(filterObject);
            }
            updateViews();
            // The host is notified only if it implements FilterUpdateListener.
            if (context instanceof FilterUpdateListener) {
                ((FilterUpdateListener)context).onFiltersUpdate();
            }
        }
    };


    /**
     * Only single-option modes other than Equipment toggle here; this guard matches the condition
     * in updateClearVisibility that decides when the icon is shown.
     */
    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (filterManager.containsFilter(data, Option.None.getName())) {
                filterObject = filterManager.getFilterObject(data, Option.None.getName());
            }
            if (filterObject.mode.getOptions().size() != 1
                    || filterObject.mode.equals(FeatureOptions.OptionMode.Equipment)) {
                return;
            }
            // Flips the cached state and applies it to every option. For example, an inactive row
            // becomes active with all options enabled. The group is then registered again and only
            // the controls are redrawn.
            hasActiveFilter = !hasActiveFilter;
            filterObject.setAllOptions(hasActiveFilter);
            filterManager.addFilter(filterObject);
            updateClearVisibility();
            if (context instanceof FilterUpdateListener) {
                ((FilterUpdateListener)context).onFiltersUpdate();
            }
        }
    };


    /**
     * After logging a FILTER_SUB event, a row tap either opens a detail screen (for modes with
     * several options, or Equipment) or, for single-option modes, toggles the filter exactly as
     * the check icon does.
     */
    private View.OnClickListener rowClickListener = new  View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (filterManager.containsFilter(data, Option.None.getName())) {
                filterObject = filterManager.getFilterObject(data, Option.None.getName());
            }

            itemView.getContext();
            // Maps the mode to an analytics value: Fuel to FUEL, Equipment to EQUIPMENT, anything
            // else to FILTERS.
            AnalyticsEnums.EventValue target = data.equals(FeatureOptions.OptionMode.Fuel) ? AnalyticsEnums.EventValue.FUEL :
                    data.equals(FeatureOptions.OptionMode.Equipment) ? AnalyticsEnums.EventValue.EQUIPMENT
                            : AnalyticsEnums.EventValue.FILTERS;

            Map<String, String> params = new HashMap<>();

            params.put(AnalyticsEnums.EventKey.type.name(), target.name());
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_SUB.name());

            if (filterObject.mode.getOptions().size() != 1
                    || filterObject.mode.equals(FeatureOptions.OptionMode.Equipment)) {
                boolean isNearMe = filterObject.mode == FeatureOptions.OptionMode.Near_Me;
                if (!isNearMe) {
                    // A Fault_Codes group that is not yet registered is switched fully on and
                    // registered before opening, so entering its options screen makes that filter
                    // active.
                    if (filterObject.mode == FeatureOptions.OptionMode.Fault_Codes
                            && !FilterManager.getInstance((BaseActivity) itemView.getContext())
                            .containsFilter(filterObject.mode, Option.None.getName())) {

                        filterObject.setAllOptions(true);
                        filterManager.addFilter(filterObject);
                    }
                    final BaseActivity activity = (BaseActivity) itemView.getContext();
                    final Gson gson = new GsonBuilder().create();
                    Intent i = new Intent(itemView.getContext(), FilterOptionsActivity.class);
                    // The group travels as JSON under the filter extra, so the options screen
                    // works on a deserialized copy rather than this instance.
                    i.putExtra("filter", gson.toJson(filterObject, new TypeToken<OptionGroup>(){}.getType()));
                    activity.startActivity(i);
                    // The filter list activity finishes once the options screen is launched.
                    activity.finish();
                } else {
                    final BaseActivity activity = (BaseActivity) itemView.getContext();
                    LocationManager locationManager = CoreLinkApplication.getCoreLinkApplication().getLocationManager();
                    // Near_Me needs the device location. When location is on and a fresh fix is
                    // needed, a progress dialog covers the request. On success, asset distances
                    // are recomputed before the near-me screen starts; on failure, an error is
                    // shown and the user stays on this screen.
                    if (locationManager.isLocationEnabled()) {
                        if (locationManager.needsLocationUpdate()) {
                            activity.showProgressDialog();
                            locationManager.requestLocationUpdate(new LocationManager.LocationResultListener() {
                                @Override
                                public void onLocationSuccess(Location location) {
                                    activity.hideProgressDialog(null);
                                    activity.getAssetManager().updateAssetDistanceToDeviceLocation();
                                    Activity context = (Activity) itemView.getContext();
                                    FilterNearMeActivity.start(context);
                                    context.finish();
                                }

                                @Override
                                public void onLocationFailure(Exception e) {
                                    activity.hideProgressDialog(null);
                                    activity.showLocationRequired(R.string.filter_near_me_location_error);
                                }
                            });
                        } else {
                            // A usable location is already known, so the near-me screen opens at
                            // once.
                            Activity context = (Activity) itemView.getContext();
                            FilterNearMeActivity.start(context);
                            context.finish();
                        }
                    }
                    else {
                        // Location services are off, so the user is prompted and no screen opens.
                        activity.showLocationRequired(R.string.filter_location_disabled_title,
                                R.string.general_location_services_msg);
                    }

                }
            } else {
                // Single-option row tap, handled with the same toggle as the check icon.
                hasActiveFilter = !hasActiveFilter;
                filterObject.setAllOptions(hasActiveFilter);
                filterManager.addFilter(filterObject);
                updateClearVisibility();
                if (context instanceof FilterUpdateListener) {
                    ((FilterUpdateListener)context).onFiltersUpdate();
                }
            }
        }
    };


}
