package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import app.FilterStateRegistry;
import common.BaseViewModel;
import common.FilterManager;

/**
 * The notification filters and how many of the loaded notifications pass them. Filters with
 * several options or a value open their options screen; single-option filters toggle in place.
 */
public class NotificationFilterViewModel extends BaseViewModel<FilterNavigator> {
    private final FilterManager filterManager = FilterManager.getInstance();
    private List<ITimestampedResource> notifications = new ArrayList<>();

    public NotificationFilterViewModel(Application application) {
        super(application);
    }

    public LiveData<FilterStateRegistry> getState() {
        return filterManager.getStateLiveData();
    }

    /** Follows the filter state, which the options and near-me screens change too. */
    public LiveData<Integer> getFilterResultsCount() {
        return Transformations.map(filterManager.getStateLiveData(), state -> filterManager.filterNotifications(notifications).size());
    }

    public void setNotifications(List<ITimestampedResource> notifications) {
        this.notifications = notifications;
    }

    public void onFilterPressed(FilterPreset filter) {
        if (filter.hasMultipleOptions() || filter.getFilterType() == FilterType.VALUE) {
            getNavigator().navigateToFilterOptions(filter);
        } else {
            filterManager.toggleFilter(filter);
        }
    }

    public void onFilterOptionPressed(FilterPreset filter, FilterPreset.FilterValue option) {
        filterManager.toggleFilterOption(filter, option);
    }

    public void onResetFilterPressed(FilterPreset filter) {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_SUB_CLEAR);
        filterManager.resetFilter(filter);
    }

    public void resetFilters() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLEAR_ALL);
        filterManager.resetFilters();
    }
}
