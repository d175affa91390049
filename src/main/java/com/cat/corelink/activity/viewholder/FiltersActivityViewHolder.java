/*
 * Runs the FiltersActivity screen: the holder takes an array of option modes and passes it to a
 * FiltersAdapter shown in a vertical list. The update button logs an analytics event, saves the
 * filters through FilterManager and closes the activity. setAdapter should come before bindData,
 * because bindData only forwards data when an adapter is set.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.filters.FiltersActivity;
import com.cat.corelink.views.SwipeRefreshListView;

import o.BaseViewHolder;
import o.FeatureOptions;
import o.FilterManager;
import o.FiltersAdapter;
import analytics.AnalyticsEnums;

public class FiltersActivityViewHolder extends BaseViewHolder<FeatureOptions.OptionMode[]>
        implements View.OnClickListener, FeatureOptions {
    @BindView(R.id.progress_bar) public ContentLoadingProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshListView swipeRefreshLayout;
    @BindView(R.id.filterList) public RecyclerView filterListView;
    @BindView(R.id.updateFilterButton) public TextView filterButton;

    private RecyclerView.LayoutManager layoutManager;
    public FiltersAdapter adapter;

    public FiltersActivityViewHolder(View itemView) {
        super(itemView);
        layoutManager = new LinearLayoutManager(itemView.getContext());
        filterListView.setLayoutManager(layoutManager);
        filterButton.setOnClickListener(this);
        // Pull-to-refresh is disabled, so the swipe layout never triggers a reload.
        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void bindData(OptionMode[] data) {
        super.bindData(data);
        if (adapter != null) {
    		adapter.setFilterList(data);
		}
	}

    public void setAdapter(FiltersAdapter adapter) {
        this.adapter = adapter;
        filterListView.setAdapter(adapter);
    }

    /**
     * Returns false while the RecyclerView is laying out or animating, when adapter updates would
     * clash with it.
     */
    public boolean canSetView() {
        return !filterListView.isComputingLayout() && !filterListView.isAnimating();
    }

    @Override
    public void onClick(View v) {
        if (v == filterButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_SEE_RESULT.name());
            // The cast requires the holder to live in FiltersActivity. storeFilters runs before
            // finish, so the choice is saved before the screen closes.
            FiltersActivity activity = (FiltersActivity)itemView.getContext();
            FilterManager.getInstance(activity).storeFilters();
            activity.finish();
        }
    }
}
