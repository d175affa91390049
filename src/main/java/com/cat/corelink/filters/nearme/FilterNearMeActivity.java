/*
 * Lets the user filter the asset list by distance, using a data-bound layout driven by
 * FilterOptionsViewModel. The activity only renders LiveData from the view model: whether a
 * distance limit exists, the chosen distance and the number of matching assets. Navigation is
 * decided by the view model, which calls back through the FilterNavigator methods to close the
 * screen or reopen the category list. The shared FilterManager is handed to the view model once
 * all observers are attached.
 */
package com.cat.corelink.filters.nearme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cat.corelink.R;
import com.cat.corelink.base.BaseMVVMActivity;
import com.cat.corelink.filters.FiltersActivity;

import java.text.NumberFormat;
import java.util.Locale;

import analytics.AnalyticsEnums;
import o.FilterManager;
import o.MenuBindingBase;
import app.FilterNavigator;
import app.FilterOptionsViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * An activity to filter asset list by location.
 */
public class FilterNearMeActivity extends BaseMVVMActivity<MenuBindingBase, FilterOptionsViewModel> implements FilterNavigator
{
    /**
     * Assigned in getViewModel; onCreate relies on the base class calling it during
     * super.onCreate.
     */
    private FilterOptionsViewModel viewModel;
    private final FilterManager filterManager = FilterManager.getInstance( this );

    /**
     * Convenience launcher; it adds no extras, as the screen reads its state from FilterManager.
     */
    public static void start( Context context )
    {
        Intent intent = new Intent( context, FilterNearMeActivity.class );
        context.startActivity( intent );
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        viewModel.setNavigator( this );
        getPresenter().header().setTitle( getTextManager().getStringById( R.string.filter_near_me_title ) );
        getViewDataBinding().seeResultsButton.setOnClickListener( v -> viewModel.onSeeResultsPressed() );
        // Metric preference picks the kilometre abbreviation, otherwise miles.
        String unitLabel = getUserPreferences().getUseMetricUnitsEnabled()
                ? getTextManager().getStringById( R.string.general_km_abbr )
                : getTextManager().getStringById( R.string.general_mi_abbr );
        getViewDataBinding().unitLabel.setText( unitLabel );
        // A non-negative maximum shows the seek bar group with that range, e.g. 50 makes the bar
        // run 0 to 50; a negative value hides it and shows the "any distance" views instead.
        viewModel.getMaxDistance().observe( this, maxDistance ->
        {
            if( maxDistance >= 0 )
            {
                getViewDataBinding().maxDistanceGroup.setVisibility( View.VISIBLE );
                getViewDataBinding().distanceSeekBar.setMax( maxDistance );
                getViewDataBinding().anyDistanceLabel.setVisibility( View.GONE );
                getViewDataBinding().anyDistanceView.setVisibility( View.GONE );
            }
            else
            {
                getViewDataBinding().maxDistanceGroup.setVisibility( View.GONE );
                getViewDataBinding().anyDistanceLabel.setVisibility( View.VISIBLE );
                getViewDataBinding().anyDistanceView.setVisibility( View.VISIBLE );
            }
        } );
        // Distance is formatted with the default locale's grouping, e.g. 1500 appears as "1,500"
        // in a US locale.
        viewModel.getSelectedDistance().observe( this, distance -> getViewDataBinding().distanceText
                .setText( NumberFormat.getInstance( Locale.getDefault() ).format( distance ) ) );
        viewModel.getFilteredAssetsCount().observe( this, assetsCount ->
        {
            // The see-results label is singular for exactly one asset and uses the plural count
            // format otherwise.
            if( assetsCount == 1 )
            {
                getViewDataBinding().seeResultsButton.setText( getTextManager().getStringById( R.string
                        .filter_result_btn ) );
            }
            else
            {
                getViewDataBinding().seeResultsButton
                        .setText( String.format( Locale.getDefault(), getTextManager()
                                .getStringById( R.string.filter_results_btn ), assetsCount ) );
            }
        } );
        // The view model receives the filter state only after all observers are registered.
        viewModel.init( filterManager );
    }

    @Override
    public void returnToFilters()
    {
        // Reopens the category list as a new activity, then finishes this one.
        startActivity( new Intent( this, FiltersActivity.class ) );
        finish();
    }

    @Override
    public void close()
    {
        finish();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // After the default handling, the view model decides what back means, possibly calling
        // returnToFilters or close.
        viewModel.onBackPressed();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId()
    {
        return AnalyticsEnums.ScreenName.FILTER_OPTIONS_SCREEN;
    }

    @Override
    public FilterOptionsViewModel getViewModel()
    {
        // ViewModelProvider returns the same instance across configuration changes, and the field
        // is refreshed each call.
        viewModel = new ViewModelProvider( this ).get( FilterOptionsViewModel.class );
        return viewModel;
    }

    @Override
    public int getBindingVariable()
    {
        return 1;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_filter_near_me;
    }
}
