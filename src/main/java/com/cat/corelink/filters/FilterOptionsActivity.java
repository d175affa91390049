/*
 * Shows and edits the choices of one filter category, which arrives as a JSON-encoded OptionGroup
 * in the "filter" intent extra. The header's right button either resets or clears that group and
 * pushes it back into the shared FilterManager singleton. Every change, and each onStart, goes
 * through onFiltersUpdate, which recounts the matching equipment off the main thread and rebinds
 * the list. Leaving with back stores the filters and returns to FiltersActivity.
 */
package com.cat.corelink.filters;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.viewholder.FilterOptionsActivityViewHolder;
import com.cat.corelink.http.parsing.GenericParser;

import java.util.Locale;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.FilterManager;
import o.FilterOptionsAdapter;
import o.FilterUpdateListener;
import o.OptionGroup;
import o.FeatureOptions;
import o.AppUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.google.gson.reflect.TypeToken;

/**
 * The asset list filters options activity (shows the different filtering options for a single filter category)
 */
public class FilterOptionsActivity extends BaseActivity implements FilterUpdateListener
{
    /**
     * Parsed category being edited; it is null when the intent carries no "filter" extra.
     */
    OptionGroup filters;
    FilterOptionsActivityViewHolder viewHolder;
    FilterManager filterManager;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_filter_options );
        // One FilterManager instance holds the filter state for every filter screen, so changes
        // here are visible to FiltersActivity.
        filterManager = FilterManager.getInstance( this );
        String filtersJson = getIntent().getStringExtra( "filter" );
        GenericParser gsonParser = CoreLinkApplication.getGsonParser();
        if( filtersJson != null )
        {
            // The anonymous TypeToken subclass records the generic target type so Gson can build
            // an OptionGroup; the parser keeps the result for getResult rather than returning it.
            gsonParser.parse( filtersJson, new TypeToken<OptionGroup>()
            {
            }.getType() );
            filters = (OptionGroup) gsonParser.getResult();
        }
        // viewHolder must already be assigned by initViewHolder at this point, or this call fails.
        viewHolder.setAdapter( new FilterOptionsAdapter( this ) );
        TextView clearButton = getPresenter().header().rightButton3();
        clearButton.setTextSize( 13 );
        clearButton.setTypeface( AppUtils.getFontLight( this ) );
        // Fault-code groups get a "reset" label, because their default is everything enabled;
        // every other mode gets "clear".
        clearButton
                .setText( filters.mode.equals( FeatureOptions.OptionMode.Fault_Codes ) ?
                        getTextManager().getStringById( R.string.general_reset_btn ) :
                        getTextManager().getStringById( R.string.general_clear_lbl ) );
        // The click rewrites the group, registers it with the manager, then refreshes the results
        // button and header visibility right away.
        clearButton.setOnClickListener( view ->
        {
            if( filters.mode == FeatureOptions.OptionMode.Fault_Codes )
            {
                // Fault codes reset to all enabled, matching the "reset" label.
                filters.setAllOptions( true );
            }
            else
            {
                filters.setAllOptionsDefault();
            }
            filterManager.addFilter( filters );
            onFiltersUpdate();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                    .trackEvent( AnalyticsEnums.AnalyticsEvent.FILTER_SUB_CLEAR.name() );
        } );
    }

    @Override
    public void onStart()
    {
        super.onStart();
        onFiltersUpdate();
    }

    @Override
    public void onBackPressed()
    {
        // Filters are stored after the default back handling, and then the category list is
        // reopened explicitly.
        super.onBackPressed();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                .trackEvent( AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLOSE.name() );
        filterManager.storeFilters();
        startActivity( new Intent( this, FiltersActivity.class ) );
        finish();
    }

    public OptionGroup getFilterObject()
    {
        return filters;
    }

    @Override
    public void onFiltersUpdate()
    {
        // Counting runs on the io scheduler and the button text is set on the main thread; the
        // subscription joins the activity's disposables.
        disposables.add( filterManager.getFilteredEquipment()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( filteredEquipment ->
                {
                    // Exactly one match uses the singular label; any other count, including 0,
                    // fills the count into the plural format, e.g. 7 gives the text with "7".
                    if( filteredEquipment.size() == 1 )
                    {
                        viewHolder.filterButton.setText( getTextManager().getStringById( R.string.filter_result_btn ) );
                    }
                    else
                    {
                        viewHolder.filterButton
                                .setText( String.format( Locale.getDefault(), getTextManager()
                                        .getStringById( R.string.filter_results_btn ), filteredEquipment.size() ) );
                    }
                } ) );
        // on the header clear button
        if( filters.mode.equals( FeatureOptions.OptionMode.Equipment ) )
        {
            getPresenter().header().rightButton3().setVisibility( View.INVISIBLE );
        }
        else if( filters.mode.equals( FeatureOptions.OptionMode.Fault_Codes ) )
        {
            getPresenter().header().rightButton3()
                    .setVisibility( filters.areAllOptionsEnabled() ? View.INVISIBLE : View.VISIBLE );
        }
        else
        {
            getPresenter().header().rightButton3()
                    .setVisibility( filters.getEnabledCount() > 0 ? View.VISIBLE : View.INVISIBLE );
        }
        // Rebinding is skipped while the holder reports it cannot take a view.
        if( viewHolder.canSetView() )
        {
            viewHolder.bindData( filters );
        }
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId()
    {
        return AnalyticsEnums.ScreenName.FILTER_OPTIONS_SCREEN;
    }

    @Override
    public BaseViewHolder<OptionGroup> initViewHolder()
    {
        // The holder wraps the layout's root view found by this id.
        View view = findViewById( R.id.pinned_id_0238 );
        viewHolder = new FilterOptionsActivityViewHolder( view );
        return viewHolder;
    }
}
