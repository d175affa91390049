/*
 * Drives the FilterOptionsActivity screen that lists the options of one OptionGroup. bindData sets
 * the toolbar title, shows an "all" row only in Equipment mode with a check mark that follows the
 * group's state, and hands the adapter an ordered list of option keys. Tapping the "all" row
 * clears the group's options, stores it through FilterManager and asks the activity to refresh.
 * The update button stores the filters and closes the activity. setAdapter must run before
 * bindData for the list to be filled, because bindData skips the list while adapter is null.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.R;
import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.filters.FilterOptionsActivity;
import com.cat.corelink.views.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o.BaseViewHolder;
import o.FeatureOptions;
import o.Option;
import o.FilterManager;
import o.FilterOptionsAdapter;
import o.OptionGroup;
import o.MachineCategories;
import o.ActivityToolbar;
import analytics.AnalyticsEnums;

public class FilterOptionsActivityViewHolder extends BaseViewHolder<OptionGroup> implements View.OnClickListener {
    @BindView(R.id.progress_bar) public ContentLoadingProgressBar progressBar;
    @BindView(R.id.swipeRefreshLayout) public SwipeRefreshListView swipeRefreshLayout;
    @BindView(R.id.filterList) public RecyclerView filterListView;
    @BindView(R.id.updateFilterButton) public TextView filterButton;
    @BindView(R.id.categories) public View categories;

    /**
     * These four views sit inside the categories row and are looked up in the constructor.
     */
    TextView allLabel;
    TextView allAssetsText;
    TextView familyText;
    ImageView checkIcon;

    private RecyclerView.LayoutManager layoutManager;
    FilterOptionsAdapter adapter;

    public FilterOptionsActivityViewHolder(View itemView) {
        super(itemView);
        // categories must already be set when super returns, otherwise these lookups throw
        // NullPointerException.
        checkIcon = (ImageView) categories.findViewById(R.id.checkbox);
        allLabel = (TextView) categories.findViewById(R.id.label);
        allAssetsText = (TextView) categories.findViewById(R.id.filter_options_all_assets_text);
        familyText = (TextView) categories.findViewById(R.id.family_text);
        categories.setOnClickListener(this);
        layoutManager = new LinearLayoutManager(itemView.getContext());
        filterListView.setLayoutManager(layoutManager);
        // Pull-to-refresh is switched off by removing the listener and disabling the layout.
        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setEnabled(false);
        filterButton.setOnClickListener(this);
    }

    @Override
    public void bindData(OptionGroup data) {
        super.bindData(data);
        setTitle();

        if (data.mode.equals(FeatureOptions.OptionMode.Equipment)) {
            categories.setVisibility(View.VISIBLE);
            allLabel.setText(getTextManager().getStringById(R.string.general_all_label));
            allAssetsText.setText(getTextManager().getStringById(R.string.filter_options_all_assets_msg));
            familyText.setText(getTextManager().getStringById(R.string.filter_options_asset_family_header));
            // The check mark is VISIBLE when areAllOptionsEnabled is true or getEnabledCount is 0,
            // and INVISIBLE otherwise, so the row keeps its size. For example, a count of 2
            // without all enabled hides it, and a count of 0 shows it.
            if (data.areAllOptionsEnabled()) {
                checkIcon.setVisibility(View.VISIBLE);
            } else {
                checkIcon.setVisibility(data.getEnabledCount() > 0 ? View.INVISIBLE : View.VISIBLE);
            }
        } else {
            categories.setVisibility(View.GONE);
        }

        if (adapter != null) {
            List<String> filterList =  new ArrayList<>();
            // Utilization and Fuel use a fixed High, Medium, Low order, and Fault_Codes uses its
            // own three fault-code options, whatever keys the group has. All other modes take the
            // group's option keys.
            if (data.mode.equals(FeatureOptions.OptionMode.Utilization) || data.mode.equals(FeatureOptions.OptionMode.Fuel)) {
                filterList.add(Option.High.name());
                filterList.add(Option.Medium.name());
                filterList.add(Option.Low.name());
            } else if (data.mode.equals(FeatureOptions.OptionMode.Fault_Codes)) {
                filterList.add(Option.HighFaultCode.name());
                filterList.add(Option.MediumFaultCode.name());
                filterList.add(Option.LowFaultCode.name());
            } else {
                filterList.addAll(data.options.keySet());
                // The work tools name sorts first, the other name sorts last, and all remaining
                // keys follow natural String order. With W and O for those two names, [O, b, W, a]
                // becomes [W, a, b, O].
                Collections.sort(filterList, (lhs, rhs)-> {
                    String workTools = MachineCategories.MachineCategory.work_tools.getName();
                    String other = MachineCategories.MachineCategory.other.getName();

                    if (lhs.equals(workTools)) {
                        return -1;
                    } else if (rhs.equals(workTools)) {
                        return 1;
                    } else if (lhs.equals(other)) {
                        return 1;
                    } else if (rhs.equals(other)) {
                        return -1;
                    }
                    return lhs.compareTo(rhs);
                });
            }
            adapter.setFilterList(filterList);
        }
    }

    public void setTitle() {
        // The context must be a FilterOptionsActivity or this cast throws. Without a presenter the
        // title stays unchanged. This reads data.mode, so it must run after data has been stored.
        BaseActivity activity = (FilterOptionsActivity)itemView.getContext();
        if (activity.getPresenter() != null) {
            ActivityToolbar headerBar = activity.getPresenter().header();
            headerBar.setHeaderType(ActivityToolbar.HeaderType.MIN_BACK);
            headerBar.setTitle(data.mode.getName());
        }
    }

    public void setAdapter(FilterOptionsAdapter adapter) {
        this.adapter = adapter;
        filterListView.setAdapter(adapter);
    }

    /**
     * Returns false while the RecyclerView is laying out or animating, letting callers hold off
     * adapter updates until then.
     */
    public boolean canSetView() {
        return !filterListView.isComputingLayout() && !filterListView.isAnimating();
    }

    @Override
    public void onClick(View v) {
        FilterOptionsActivity activity = (FilterOptionsActivity)itemView.getContext();
        // The two branches are separate ifs, but v can equal only one of the two views, so at most
        // one branch runs per click.
        if (v == filterButton) {
            CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_SEE_RESULT.name());
            FilterManager.getInstance(activity).storeFilters();
            activity.finish();
        }

        // The group gets setAllOptions(false), is added, and the filters are stored before
        // onFiltersUpdate is called.
        if (v == categories) {
            data.setAllOptions(false);
            FilterManager.getInstance(activity).addFilter(data);
            FilterManager.getInstance(activity).storeFilters();
            activity.onFiltersUpdate();
        }
    }
}
