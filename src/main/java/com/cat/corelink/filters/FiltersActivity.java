/*
 * Lists every filter category and counts the equipment that passes the current filters. Each
 * FeatureOptions.OptionMode value gets one row, bound once in onCreate and again on each update.
 * The header's right button clears all filters in the shared FilterManager and is only visible
 * while any filter is set. Pressing back clears all filters before closing, so filters survive
 * only when the user leaves by another route.
 */
package com.cat.corelink.filters;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.activity.viewholder.FiltersActivityViewHolder;

import java.util.Locale;

import analytics.AnalyticsEnums;
import o.BaseViewHolder;
import o.FilterManager;
import o.FilterUpdateListener;
import o.FeatureOptions;
import o.FiltersAdapter;
import o.AppUtils;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * A class for the Filters activity of CoreLink screen.
 */
public class FiltersActivity extends BaseActivity implements FilterUpdateListener
{
    FiltersActivityViewHolder viewHolder;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_filters );
        // viewHolder is assigned by initViewHolder and must be set before this adapter call.
        viewHolder.setAdapter( new FiltersAdapter( this ) );
        // title
        getPresenter().header().setTitle( getTextManager().getStringById( R.string.asset_list_filters_title ) );
        getPresenter().header().setTitleAlignment( View.TEXT_ALIGNMENT_TEXT_START );
        // One entry is bound per FeatureOptions.OptionMode value, in enum order.
        viewHolder.bindData( FeatureOptions.OptionMode.values() );
        // The left header button is hidden on this screen.
        getPresenter().header().leftButton().setVisibility( View.INVISIBLE );
        // clear all button
        final TextView clearButton = getPresenter().header().rightButton3();
        clearButton.setText( getTextManager().getStringById( R.string.general_clear_all_lbl ) );
        clearButton.setTextSize( 13 );
        clearButton.setTypeface( AppUtils.getFontLight( this ) );
        // The click only clears the manager's filters; the results count and this button's
        // visibility are recalculated in onFiltersUpdate.
        clearButton.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                FilterManager filterManager = FilterManager.getInstance( FiltersActivity.this );
                filterManager.clearFilters();
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade()
                        .trackEvent( AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLEAR_ALL.name() );
            }
        } );
    }

    @Override
    public void onFiltersUpdate()
    {
        // With no asset list loaded there is nothing to count, so the button text, header
        // visibility and rows keep their previous state.
        if( getAssetManager().getAssetList() == null )
        {
            return;
        }
        FilterManager filterManager = FilterManager.getInstance( this );
        // Same counting pattern as the options screen: work on io, text update on the main thread,
        // subscription owned by disposables.
        disposables.add( filterManager.getFilteredEquipment()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( filteredEquipment ->
                {
                    // One match gives the singular label; 0 or several give the plural format with
                    // the number, e.g. 3.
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
        //Make clear all button invisible if all filters are off
        getPresenter().header().rightButton3().setVisibility( filterManager.getFilterCount() > 0 ? View.VISIBLE :
                View.INVISIBLE );
        // Rebinding uses the full enum again, so rows reflect the manager's current per-category
        // state.
        if( viewHolder.canSetView() )
        {
            viewHolder.bindData( FeatureOptions.OptionMode.values() );
        }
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
        // Back discards every filter before finishing, unlike the options screen, which stores
        // them.
        super.onBackPressed();
        FilterManager.getInstance( this ).clearFilters();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent( AnalyticsEnums.AnalyticsEvent.FILTER_CLOSE.name() );
        finish();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId()
    {
        return AnalyticsEnums.ScreenName.EQUIPMENT_FILTER_SCREEN;
    }

    @Override
    public BaseViewHolder<FeatureOptions.OptionMode[]> initViewHolder()
    {
        View view = findViewById( R.id.pinned_id_023c );
        viewHolder = new FiltersActivityViewHolder( view );
        return viewHolder;
    }
}
