package app;

import android.app.Application;

import androidx.lifecycle.LiveData;

public class FilterOptionsViewModel extends BaseViewModel<FilterOptionsNavigator> {
    private final MutableLiveValue<Integer> maxDistance;
    private final MutableLiveValue<Integer> filteredAssetsCount = new MutableLiveValue<>();
    private final MutableLiveValue<Integer> selectedDistance = new MutableLiveValue<>();
    private EquipmentFilters filterParams;
    private FilterObject distanceFilter;
    private int defaultDistance;
    private final ValueObserver<Integer> observer;

    public FilterOptionsViewModel(Application application) {
        super(application);
        this.maxDistance = new MutableLiveValue<>();
        this.observer = new SelectedDistanceObserver(this);
    }

    /**
     * Must run before onDistanceSelected, which uses distanceFilter and filterParams. Reuses the
     * stored Near Me filter or creates and adds one.
     */
    public void init(EquipmentFilters filters) {
        this.filterParams = filters;
        if (filters.containsFilter(FilterTypes.Category.Near_Me, FilterTypes.Option.None.getName())) {
            this.distanceFilter = this.filterParams.getFilterObject(FilterTypes.Category.Near_Me, FilterTypes.Option.None.getName());
        } else {
            this.distanceFilter = this.filterParams.produceFilterObject(FilterTypes.Category.Near_Me);
            this.filterParams.addFilter(this.distanceFilter);
        }
        // Registered without a lifecycle, so onCleared must remove it.
        this.selectedDistance.observeForever(this.observer);
        int iMaxAssetDistanceMeters = getAssetManager().getMaxAssetDistanceMeters();
        if (getUserPreferences().getUseMetricUnitsEnabled()) {
            // Integer division truncates: 23,999 m gives 23 km before roundUpToNearestTen.
            this.defaultDistance = DistanceUtils.roundUpToNearestTen(iMaxAssetDistanceMeters / 1000);
        } else {
            this.defaultDistance = DistanceUtils.roundUpToNearestTen(DistanceUtils.convertMetersToMiles(iMaxAssetDistanceMeters));
        }
        this.maxDistance.postValue(Integer.valueOf(this.defaultDistance));
        // The filter holds meters while the UI works in km or miles. Kilometers truncate, miles
        // round to nearest.
        if (this.distanceFilter.value != null) {
            if (getUserPreferences().getUseMetricUnitsEnabled()) {
                this.selectedDistance.postValue(Integer.valueOf(((Integer) this.distanceFilter.value).intValue() / 1000));
                return;
            } else {
                double dConvertMetersToMiles = DistanceUtils.convertMetersToMiles(((Integer) this.distanceFilter.value).intValue());
                this.selectedDistance.postValue(Integer.valueOf((int) Math.round(dConvertMetersToMiles)));
                return;
            }
        }
        this.selectedDistance.postValue(Integer.valueOf(this.defaultDistance));
    }

    public void onDistanceSelected(int i) {
        trackEvent(Analytics.Event.NEAR_ME_FILTER_UPDATED);
        // Converts display units back to meters, e.g. 5 km gives 5000.
        int i2 = getUserPreferences().getUseMetricUnitsEnabled() ? i * 1000 : (int) DistanceUtils.convertMilesToMeters(i);
        // Negative values or the default maximum clear the distance filter.
        if (i < 0 || i == this.defaultDistance) {
            this.distanceFilter.value = null;
        } else {
            this.distanceFilter.value = Integer.valueOf(i2);
        }
        // The filter is added again so filterParams holds the new value before the count query
        // runs.
        this.filterParams.addFilter(this.distanceFilter);
        // The query runs on the io scheduler and the count is posted from the main thread; the
        // subscription is kept in disposables.
        this.disposables.add(this.filterParams.getFilteredEquipment().subscribeOn(BackgroundSchedulers.io()).observeOn(MainSchedulers.mainThread()).subscribe(list -> this.filteredAssetsCount.postValue(Integer.valueOf(list.size()))));
    }

    /**
     * Both exits store the filters before navigating, so either path keeps the selection.
     */
    public void onSeeResultsPressed() {
        trackEvent(Analytics.Event.FILTER_OPTIONS_SEE_RESULT);
        this.filterParams.storeFilters();
        getNavigator().close();
    }

    public void onBackPressed() {
        trackEvent(Analytics.Event.FILTER_OPTIONS_CLOSE);
        this.filterParams.storeFilters();
        getNavigator().returnToFilters();
    }

    public LiveData<Integer> getMaxDistance() {
        return this.maxDistance;
    }

    public LiveData<Integer> getFilteredAssetsCount() {
        return this.filteredAssetsCount;
    }

    public MutableLiveValue<Integer> getSelectedDistance() {
        return this.selectedDistance;
    }

    /**
     * Pairs with observeForever in init; without it the observer outlives the view model.
     */
    @Override // app.BaseViewModel
    public void onCleared() {
        super.onCleared();
        this.selectedDistance.removeObserver(this.observer);
    }
}
