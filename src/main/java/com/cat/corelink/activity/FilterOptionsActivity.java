/*
 * Shows and edits one option group that arrives as JSON in the "filter" intent extra, and keeps it
 * in the shared FilterManager. The header button resets a fault-code group to all options enabled,
 * or returns any other group to its defaults, then writes the group back to the manager.
 * onFiltersUpdate refreshes the result count on the filter button, the header button's visibility
 * and the bound rows. It runs on every onStart, after each reset, and as the FilterUpdateListener
 * callback. Pressing back stores the filters and opens FiltersActivity.
 */
package com.cat.corelink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.FilterOptionsActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;

import java.lang.reflect.Type;
import java.util.Locale;

import o.BaseViewHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import analytics.AnalyticsEnums;
import com.google.gson.reflect.TypeToken;
import o.AppUtils;
import o.FilterManager;
import o.OptionGroup;
import o.FilterOptionsAdapter;
import o.FeatureOptions.OptionMode;
import o.FilterUpdateListener;

public class FilterOptionsActivity extends BaseActivity implements FilterUpdateListener{

    /**
     * Assigned only in initViewHolder, and onCreate calls setAdapter on it, so initViewHolder must
     * have run before that call.
     */
    FilterOptionsActivityViewHolder viewHolder;
    OptionGroup filterObject;
    FilterManager filterManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filter_options_screen);
        filterManager = FilterManager.getInstance(this);

        // The code below reads filterObject.mode without a null check, so callers must supply this
        // extra.
        String filterJson = getIntent().getStringExtra("filter");
        GenericParser parser = CoreLinkApplication.getGsonParser();
        if(filterJson != null){
            // The anonymous TypeToken subclass gives Gson the full Type; parse stores the result,
            // and getResult then returns it.
            Type optionGroupType = new TypeToken<OptionGroup>() {}.getType();
            parser.parse(filterJson, optionGroupType);
            filterObject = (OptionGroup) parser.getResult();
        }
        viewHolder.setAdapter(new FilterOptionsAdapter(this));

        //Set up Clear/Reset button
        TextView rightButton = getPresenter().header().rightButton3();
        rightButton.setTextSize(13);
        rightButton.setTypeface(AppUtils.getFontLight(this));
        // Fault-code groups get a Reset label because their reset enables every option; every
        // other mode gets Clear.
        rightButton.setText((filterObject.mode.equals(OptionMode.Fault_Codes))? getTextManager().getStringById(R.string.general_reset_btn) :
                getTextManager().getStringById(R.string.general_clear_lbl));



        rightButton.setOnClickListener(v -> {
            if(filterObject.mode == OptionMode.Fault_Codes){
                // For example, a fault-code group with 2 of 5 options enabled goes to 5 of 5,
                // while other modes go back to their defaults.
                filterObject.setAllOptions(true);
            } else {
                filterObject.setAllOptionsDefault();
            }
            // The group is written back to the manager before onFiltersUpdate, so the recount sees
            // the change.
            filterManager.addFilter(filterObject);
            onFiltersUpdate();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_SUB_CLEAR.name());
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing each time the screen becomes visible picks up filter changes made while it
        // was hidden.
        onFiltersUpdate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLOSE.name());
        // The filters are saved before a fresh FiltersActivity is started and this screen is
        // finished.
        filterManager.storeFilters();
        startActivity(new Intent(this, FiltersActivity.class));
        finish();
    }

    /*
     Return current OptionGroup.
    */
    public OptionGroup getFilterObject() {
        return filterObject;
    }

    @Override
    public void onFiltersUpdate() {
        //Set the filter text
        disposables.add(filterManager.getFilteredEquipment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filteredEquipment -> viewHolder.filterButton.setText(String.format(Locale.getDefault(), getTextManager().getStringById(R.string.filter_results_btn), filteredEquipment.size()))));
        //Make the clear button disappear if there are no filters set
        if(filterObject.mode.equals(OptionMode.Equipment)){
            getPresenter().header().rightButton3().setVisibility(View.INVISIBLE);
        }else if(filterObject.mode.equals(OptionMode.Fault_Codes)){
            getPresenter().header().rightButton3().setVisibility((!filterObject.areAllOptionsEnabled())? View.VISIBLE : View.INVISIBLE);
        } else {
            getPresenter().header().rightButton3().setVisibility((filterObject.getEnabledCount() > 0)

                    ? View.VISIBLE : View.INVISIBLE);
        }
        //Make sure the view is set up before we bind the data.
        if(viewHolder.canSetView()) {
            viewHolder.bindData(filterObject);
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.FILTER_OPTIONS_SCREEN;
    }

    @Override
    protected BaseViewHolder<OptionGroup> initViewHolder() {
        viewHolder = new FilterOptionsActivityViewHolder(findViewById(R.id.activity_filter_options_view));
        return viewHolder;
    }
}
