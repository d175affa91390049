/*
 * Lists every OptionMode as a row, shows the filtered equipment count on the filter button, and
 * adds a Clear All header button that empties the shared FilterManager. onFiltersUpdate refreshes
 * the count, the button's visibility and the rows, but only after the asset list has loaded. It
 * runs on each onStart and as the FilterUpdateListener callback. Pressing back also clears every
 * filter before the screen finishes.
 */
package com.cat.corelink.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.viewholder.FiltersActivityViewHolder;

import java.util.Locale;

import o.BaseViewHolder;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import analytics.AnalyticsEnums;
import o.AppUtils;
import o.FilterManager;
import o.FeatureOptions.OptionMode;
import o.FilterUpdateListener;
import o.FiltersAdapter;

/**
 * Top-level filter screen listing every OptionMode, with a Clear All button in the header.
 */
public class FiltersActivity extends BaseActivity implements FilterUpdateListener {

    /**
     * Assigned in initViewHolder, and onCreate uses it right after setContentView.
     */
    FiltersActivityViewHolder viewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_filters_screen);
        // The adapter is attached before the first bindData call, which needs it to build the
        // rows.
        viewHolder.setAdapter(new FiltersAdapter(this));
        //Set up back button and clear at right corner
        getPresenter().header().setTitle(getTextManager().getStringById(R.string.fleet_filters_btn));
        getPresenter().header().setTitleAlignment(View.TEXT_ALIGNMENT_TEXT_START);

        // One row per OptionMode value, in enum declaration order.
        viewHolder.bindData(OptionMode.values());
        // The back arrow is shown at 80% of its size on both axes.
        getPresenter().header().leftButton().setImageResource(R.drawable.ic_big_arrow);
        getPresenter().header().leftButton().setScaleX(0.8f);
        getPresenter().header().leftButton().setScaleY(0.8f);
        TextView rightButton = getPresenter().header().rightButton3();
        rightButton.setText(getTextManager().getStringById(R.string.general_clear_all_lbl));
        rightButton.setTextSize(13);
        rightButton.setTypeface(AppUtils.getFontLight(this));
        rightButton.setOnClickListener(v -> {
            // Clear All acts on the shared manager instance, the same one FilterOptionsActivity
            // edits. The button's visibility is recomputed in onFiltersUpdate.
            FilterManager.getInstance(this).clearFilters();
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLEAR_ALL.name());
        });
    }

    @Override
    public void onFiltersUpdate() {
        //Nothing to update while the asset list is not loaded
        if(getAssetManager().getAssetList() == null) {
            return;
        }
        FilterManager filterManager = FilterManager.getInstance(this);
        //Update the text button
        disposables.add(filterManager.getFilteredEquipment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filteredEquipment -> viewHolder.filterButton.setText(String.format(Locale.getDefault(), getTextManager().getStringById(R.string.filter_results_btn), filteredEquipment.size()))));

        // Controls visibility of "Clear All" button
        getPresenter().header().rightButton3().setVisibility(filterManager.getFilterCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        if(viewHolder.canSetView()) {
            // The same OptionMode array is bound again so the rows redraw once the views are
            // ready.
            viewHolder.bindData(OptionMode.values());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onFiltersUpdate();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving here discards every filter, while leaving FilterOptionsActivity stores them.
        FilterManager.getInstance(this).clearFilters();
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_CLOSE.name());
        finish();
    }

    @Override
    public AnalyticsEnums.ScreenName getScreenId() {
        return AnalyticsEnums.ScreenName.EQUIPMENT_FILTER_SCREEN;
    }

    @Override
    protected BaseViewHolder<OptionMode[]> initViewHolder() {
        viewHolder = new FiltersActivityViewHolder(findViewById(R.id.activity_filters_view));
        return viewHolder;
    }
}
