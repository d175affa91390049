/*
 * Backs a distance filter screen. init finds or creates the Near_Me option group in the shared
 * FilterContract, derives a default maximum distance in kilometres or miles from the asset
 * manager, and posts either the saved or the default selection. selectedDistance is observed
 * forever, so each posted or view-set value runs onDistanceSelected. That method converts the
 * value back to meters, stores or clears the override, re-adds the group and recounts matching
 * equipment into filteredAssetsCount. Both exits store the filters before navigating, and
 * onCleared removes the observer that init added. init must run before any selection arrives,
 * because onDistanceSelected dereferences filterParams and distanceFilter.
 */
package app;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import o.AppUtils;
import o.FeatureOptions;
import o.FilterContract;
import o.Option;
import o.OptionGroup;

public class FilterOptionsViewModel extends BaseViewModel<FilterNavigator> {
    private final MutableLiveData<Integer> maxDistance;
    private final MutableLiveData<Integer> filteredAssetsCount = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedDistance = new MutableLiveData<>();
    private FilterContract filterParams;
    private OptionGroup distanceFilter;
    private int defaultDistance;
    /**
     * Kept as a field so that the exact instance passed to observeForever in init can be removed
     * again in onCleared.
     */
    private final Observer<Integer> observer;

    public FilterOptionsViewModel(Application application) {
        super(application);
        this.maxDistance = new MutableLiveData<>();
        this.observer = this::onDistanceSelected;
    }

    public void init(FilterContract filters) {
        this.filterParams = filters;
        // Reuses an existing Near_Me group keyed by Option.None's name; otherwise it creates one
        // and registers it so later addFilter calls update the same group.
        if (filters.containsFilter(FeatureOptions.OptionMode.Near_Me, Option.None.getName())) {
            this.distanceFilter = this.filterParams.getFilterObject(FeatureOptions.OptionMode.Near_Me, Option.None.getName());
        } else {
            this.distanceFilter = this.filterParams.produceFilterObject(FeatureOptions.OptionMode.Near_Me);
            this.filterParams.addFilter(this.distanceFilter);
        }
        this.selectedDistance.observeForever(this.observer);
        int iMaxAssetDistanceMeters = getAssetManager().getMaxAssetDistanceMeters();
        if (getUserPreferences().getUseMetricUnitsEnabled()) {
            // Integer division truncates before rounding, so 23500 m becomes 23 here.
            this.defaultDistance = AppUtils.roundUpToNearestTen(iMaxAssetDistanceMeters / 1000);
        } else {
            this.defaultDistance = AppUtils.roundUpToNearestTen(AppUtils.convertMetersToMiles(iMaxAssetDistanceMeters));
        }
        // postValue delivers on the main thread later, so observers do not see the value when init
        // returns.
        this.maxDistance.postValue(Integer.valueOf(this.defaultDistance));
        // The override stores meters as an Integer. Metric truncates it to kilometres (15800
        // becomes 15); imperial rounds to the nearest mile.
        if (this.distanceFilter.override != null) {
            if (getUserPreferences().getUseMetricUnitsEnabled()) {
                this.selectedDistance.postValue(Integer.valueOf(((Integer) this.distanceFilter.override).intValue() / 1000));
                return;
            } else {
                double dConvertMetersToMiles = AppUtils.convertMetersToMiles(((Integer) this.distanceFilter.override).intValue());
                this.selectedDistance.postValue(Integer.valueOf((int) Math.round(dConvertMetersToMiles)));
                return;
            }
        }
        // With no override, the selection shows the default maximum, which onDistanceSelected maps
        // back to no limit.
        this.selectedDistance.postValue(Integer.valueOf(this.defaultDistance));
    }

    /**
     * Runs through the observer, so the post in init also triggers it and tracks an analytics
     * event without user input. i is in display units.
     */
    public void onDistanceSelected(int i) {
        trackEvent(AnalyticsEnums.AnalyticsEvent.NEAR_ME_FILTER_UPDATED);
        // Example: in metric, i = 20 gives 20000 m.
        int i2 = getUserPreferences().getUseMetricUnitsEnabled() ? i * 1000 : (int) AppUtils.convertMilesToMeters(i);
        // Negative values or the default maximum clear the distance filter.
        if (i < 0 || i == this.defaultDistance) {
            this.distanceFilter.override = null;
        } else {
            this.distanceFilter.override = Integer.valueOf(i2);
        }
        // Re-adding pushes the updated override into filterParams before the filtered list is
        // recomputed.
        this.filterParams.addFilter(this.distanceFilter);
        // Filtering runs on the io scheduler and the count is posted from the main thread; the
        // subscription is kept in disposables.
        this.disposables.add(this.filterParams.getFilteredEquipment().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> this.filteredAssetsCount.postValue(Integer.valueOf(list.size()))));
    }

    public void onSeeResultsPressed() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_SEE_RESULT);
        this.filterParams.storeFilters();
        getNavigator().close();
    }

    public void onBackPressed() {
        trackEvent(AnalyticsEnums.AnalyticsEvent.FILTER_OPTIONS_CLOSE);
        this.filterParams.storeFilters();
        getNavigator().returnToFilters();
    }

    public LiveData<Integer> getMaxDistance() {
        return this.maxDistance;
    }

    public LiveData<Integer> getFilteredAssetsCount() {
        return this.filteredAssetsCount;
    }

    /**
     * Returned as mutable so the view can set the selection directly, which reaches
     * onDistanceSelected through the observer.
     */
    public MutableLiveData<Integer> getSelectedDistance() {
        return this.selectedDistance;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // observeForever is not bound to a lifecycle, so without this removal the observer would
        // keep firing and keep this view model reachable.
        this.selectedDistance.removeObserver(this.observer);
    }
}
