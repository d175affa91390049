/*
 * Renders one row of a filter options list, where the bound string is an option key. Binding
 * resolves a display title and subtitle, then reads the key's selected flag from the OptionGroup
 * kept in FilterManager, registering the activity's group on first use. A click flips that flag,
 * writes it into the activity's group, stores the group in FilterManager and sends an analytics
 * event whose name depends on the group's mode. The item view's context must be a
 * FilterOptionsActivity, since the constructor and both handlers cast to it.
 */
package com.cat.corelink.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.filters.FilterOptionsActivity;
import com.cat.corelink.model.cat.CatUserModel;
import com.cat.corelink.textmanager.ITextManager;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.FeatureOptions;
import o.FilterUpdateListener;
import o.FilterManager;
import o.MachineCategories;
import o.Option;
import o.OptionGroup;
import o.AppUtils;

public class FilterOptionsListItemViewHolder extends BaseViewHolder<String> implements View.OnClickListener {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.subtitle)
    TextView mSubtitle;
    @BindView(R.id.clear)
    TextView clear;
    @BindView(R.id.enabled)
    ImageView enabled;
    /**
     * Holds the key's value in the filter group: set on bind and flipped on each click. It drives
     * both the check image and the ON/OFF analytics state.
     */
    boolean selected;

    CatUserModel user;

    public FilterOptionsListItemViewHolder(View itemView) {
        super(itemView);
        // Throws ClassCastException unless the item view was inflated with a FilterOptionsActivity
        // context.
        user = (CatUserModel) ((FilterOptionsActivity) itemView.getContext()).getUserManager().getUserData();
        itemView.setOnClickListener(this);
        // The check image gets the same listener, so tapping it toggles exactly like tapping the
        // row.
        enabled.setOnClickListener(this);
        // INVISIBLE keeps the clear label's layout space, unlike GONE.
        clear.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindData(String data) {
        super.bindData(data);

        //----------------------------------- TITLE -----------------------------------//
        String msg = data;

        // match these key values to filter enum text format
        try {
            // valueOf throws IllegalArgumentException for names outside Option. Those labels
            // are handled in the catch.
            if (null != Option.valueOf(data)) {
                // Option keys show the enum's display name, so the key "High" shows
                // Option.High.getName().
                msg = Option.valueOf(data).getName();
            }
        } catch (IllegalArgumentException e) {
            // Any label containing "pipe layers" becomes "pipelayers" before the reverse lookup.
            if (data != null && data.contains("pipe layers")) {
                msg = "pipelayers";
            }
                // If the text manager knows this text, the localized string for its key replaces
                // it. Otherwise the raw label stays as the title.
                ITextManager.TextKey key = getTextManager().getReverseLookupForText(msg);
                if (key != null) {
                    msg = getTextManager().getStringByKey(key);
                }
        }
        mTitle.setText(AppUtils.capitalize(msg));

        //----------------------------------- SUBTITLE -----------------------------------//
        String sub;

        //--------------- work tools special case -----------///
        try {
            // Work tools gets a fixed subtitle. If data is not a Option name, the exception
            // skips the whole subtitle update.
            if (data.equalsIgnoreCase(MachineCategories.MachineCategory.work_tools.getName())) {
                // The work tools match ignores case, and that row uses a fixed string resource
                // instead of an Option subtext.
                sub = getTextManager().getStringById(R.string.filter_options_pl161_msg);
            } else {
                sub = Option.valueOf(data).getSubText();
            }
            if (sub != null) {
                mSubtitle.setText(sub);
            } else {
                // A null subtext hides the subtitle entirely rather than showing an empty line.
                mSubtitle.setVisibility(View.GONE);
            }
        } catch (IllegalArgumentException ex) {
            ex.getLocalizedMessage();
        }

        FilterOptionsActivity activity = (FilterOptionsActivity) itemView.getContext();
        FilterManager manager = FilterManager.getInstance(activity);

        OptionGroup filterObject = activity.getFilterObject();
        // The filter is stored under its category plus Option.None. The first bind registers
        // the activity's object, and later binds read the stored one so earlier selections show.
        if (!manager.containsFilter(filterObject.mode, Option.None.name())) {
            manager.addFilter(filterObject);
        } else {
            filterObject = manager.getFilterObject(filterObject.mode, Option.None.name());
        }
        // The key must have an entry in options, because a missing entry unboxes null and throws.
        selected = filterObject.options.get(data);
        enabled.setVisibility(selected ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onClick(View view) {
        // Only the row and the check image toggle the selection.
        if (view == itemView || view == enabled) {
            FilterOptionsActivity activity = (FilterOptionsActivity) itemView.getContext();
            OptionGroup filterObject = activity.getFilterObject();

            // save value to filter object
            selected = !selected;
            // The toggle goes into the activity's group, which addFilter then hands to
            // FilterManager, so later binds read the new value.
            filterObject.options.put(data, selected);

            FilterManager.getInstance(activity).addFilter(filterObject);
            // Clears FilterManager's current filtered equipment once the filter set has changed.
            FilterManager.getInstance(activity).resetCurrentFilteredEquipment();

            enabled.setVisibility(selected ? View.VISIBLE : View.GONE);

            // Track analytics
            Map<String, Object> paramsMap = new HashMap<>();
            OptionGroup filter = ((FilterOptionsActivity) itemView.getContext()).getFilterObject();
            // Equipment sends "FILTER_" plus the capitalized key with a state of ON or OFF. Fuel
            // and Utilization build names like FILTER_FUEL_HIGH. Other modes send nothing here.
            switch (filter.mode) {
                case Equipment:
                    String state = selected ? AnalyticsEnums.EventValue.ON.name() : AnalyticsEnums.EventValue.OFF.name();
                    paramsMap.put(AnalyticsEnums.EventKey.state.name(), state);
                    String eventName = AnalyticsEnums.AnalyticsEvent.FILTER.name() + "_" + AppUtils.capitalize(data);
                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(eventName, paramsMap);
                    break;

                case Fuel:
                    // Track analytics
                    AnalyticsEnums.AnalyticsEvent val = null;
                    // Keys other than High, Medium and Low leave val null, so the event is just
                    // FILTER_FUEL.
                    if (data.equals(Option.High.name())) {
                        val = AnalyticsEnums.AnalyticsEvent.HIGH;
                    } else if (data.equals(Option.Medium.name())) {
                        val = AnalyticsEnums.AnalyticsEvent.MED;
                    } else if (data.equals(Option.Low.name())) {
                        val = AnalyticsEnums.AnalyticsEvent.LOW;
                    }
                    String toggle = selected ? AnalyticsEnums.EventValue.ON.name() : AnalyticsEnums.EventValue.OFF.name();
                    paramsMap.put(AnalyticsEnums.EventKey.state.name(), toggle);
                    String name = AnalyticsEnums.AnalyticsEvent.FILTER.name() + "_" + AnalyticsEnums.AnalyticsEvent.FUEL.name() +
                            ((val != null) ? "_" + val.name() : "");

                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(name, paramsMap);
                    break;

                case Utilization:
                    // Track analytics
                    AnalyticsEnums.AnalyticsEvent var = null;
                    // This mirrors the Fuel branch, so the key "Low" gives FILTER_UTILIZATION_LOW.
                    if (data.equals(Option.High.name())) {
                        var = AnalyticsEnums.AnalyticsEvent.HIGH;
                    } else if (data.equals(Option.Medium.name())) {
                        var = AnalyticsEnums.AnalyticsEvent.MED;
                    } else if (data.equals(Option.Low.name())) {
                        var = AnalyticsEnums.AnalyticsEvent.LOW;
                    }
                    String toggleUtilization = selected ? AnalyticsEnums.EventValue.ON.name() : AnalyticsEnums.EventValue.OFF.name();
                    paramsMap.put(AnalyticsEnums.EventKey.state.name(), toggleUtilization);
                    String eventParamName = AnalyticsEnums.AnalyticsEvent.FILTER.name() + "_" + AnalyticsEnums.AnalyticsEvent.UTILIZATION.name() +
                            ((var != null) ? "_" + var.name() : "");

                    CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(eventParamName, paramsMap);
                    break;

                default:
            }

            // tell listener to update filters
            if (context instanceof FilterUpdateListener) {
                ((FilterUpdateListener) context).onFiltersUpdate();
            }
        }
        // This runs after the toggle block for any click. Favorites and Fault_Codes keys send
        // their own ON or OFF event from the already flipped flag.
        if (data.equals(FeatureOptions.OptionMode.Favorites.name())) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent((selected ? AnalyticsEnums.AnalyticsEvent.FAVORITES_ON : AnalyticsEnums.AnalyticsEvent.FAVORITES_OFF).name());
        } else if (data.equals(FeatureOptions.OptionMode.Fault_Codes.name())) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent((selected ? AnalyticsEnums.AnalyticsEvent.FAULT_CODES_ON : AnalyticsEnums.AnalyticsEvent.FAULT_CODES_OFF).name());
        }
    }

}
