package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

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
    private final MutableLiveData<Integer> filterResultsCount = new MutableLiveData<>();
    private List<ITimestampedResource> notifications = new ArrayList<>();

    public NotificationFilterViewModel(Application application) {
        super(application);
    }

    public LiveData<FilterStateRegistry> getState() {
        return filterManager.getStateLiveData();
    }

    public LiveData<Integer> getFilterResultsCount() {
        return filterResultsCount;
    }

    public void setNotifications(List<ITimestampedResource> notifications) {
        this.notifications = notifications;
        updateResultsCount();
    }

    public void onFilterPressed(FilterPreset filter) {
        if (filter.hasMultipleOptions() || filter.getFilterType() == FilterType.VALUE) {
            getNavigator().navigateToFilterOptions(filter);
        } else {
            filterManager.toggleFilter(filter);
            updateResultsCount();
        }
    }

    public void onFilterOptionPressed(FilterPreset filter, FilterPreset.FilterValue option) {
        filterManager.toggleFilterOption(filter, option);
        updateResultsCount();
    }

    public void onResetFilterPressed(FilterPreset filter) {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_SUB_CLEAR);
        filterManager.resetFilter(filter);
        updateResultsCount();
    }

    public void resetFilters() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLEAR_ALL);
        filterManager.resetFilters();
        updateResultsCount();
    }

    private void updateResultsCount() {
        filterResultsCount.setValue(filterManager.filterNotifications(notifications).size());
    }
}
