/*
 * Keeps one shared filter registry for the app's lifetime and republishes it through LiveData
 * after each change. Callers get the single instance from getInstance, then toggle filters or
 * options, set values or reset them. Each mutation updates the registry in place and posts that
 * same registry object to observers. Selecting one by-type preset clears the others that conflict
 * with it. filterNotifications later applies the registry's active filters, and
 * getFilteredFaultCodeLevels turns the fault-code selection into a level mask string.
 */
package common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.FaultCodeLevel;
import com.cat.corelink.model.resource.interfaces.ITimestampedResource;
import com.cat.corelink.notifications.CatNotificationResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.FilterStateRegistry;
import o.FilterPreset;
import o.FilterType;

/**
 * The class responsible for managing a current filter state throughout application lifecycle
 */
public class FilterManager {

    /**
     * Created lazily on the first call; later calls return that same instance.
     */
    public static FilterManager getInstance() {
        if (instance == null) {
            instance = new FilterManager();
        }
        return instance;
    }

    private static FilterManager instance = null;

    private final NotificationFilterValidator validator;
    private final FilterStateRegistry filterState;
    private final MutableLiveData<FilterStateRegistry> stateLiveData;

    /**
     * Requires the CoreLinkApplication to be available, since the validator is built from its
     * asset manager.
     */
    private FilterManager() {
        stateLiveData = new MutableLiveData<>();
        // Starts with one state item for every FilterPreset value.
        filterState = new FilterStateRegistry(Arrays.asList(FilterPreset.values()));
        validator = new NotificationFilterValidator(CoreLinkApplication.getCoreLinkApplication().getAssetManager());
        // postValue delivers on the main thread later, so observers see the initial registry
        // asynchronously; later mutations change this same object.
        stateLiveData.postValue(filterState);
    }

    public FilterStateRegistry getState() {
        return filterState;
    }

    public LiveData<FilterStateRegistry> getStateLiveData() {
        return stateLiveData;
    }

    public void toggleFilter(FilterPreset filterKey) {
        FilterStateRegistry.FilterState filterState = getState().getStateForFilter(filterKey);
        // The flag is flipped before clearConflictingFilters runs, because that method does
        // nothing unless the filter is now active; turning a filter off leaves the others
        // untouched.
        getState().setFilterSelected(filterKey, !filterState.isFilterActive());
        if (filterKey.getFilterGroup() == FilterPreset.FilterGroup.BY_TYPE) {
            clearConflictingFilters(filterKey);
        }
        stateLiveData.postValue(getState());
    }

    public void toggleFilterOption(FilterPreset filterKey, FilterPreset.FilterValue option) {
        FilterStateRegistry.FilterState filterState = getState().getStateForFilter(filterKey);
        filterState.setOptionSelected(option, !filterState.isOptionSelected(option));
        if (filterKey.getFilterGroup() == FilterPreset.FilterGroup.BY_TYPE) {
            clearConflictingFilters(filterKey);
        }
        // For single-choice filters, once the toggled option ends up selected, every other
        // selected option is deselected; toggling an option off changes nothing else.
        if (filterKey.getFilterType() == FilterType.SINGLE_CHOICE) {
            FilterStateRegistry.FilterState stateForFilter = getState().getStateForFilter(filterKey);
            if (stateForFilter.isOptionSelected(option)) {
                for (FilterPreset.FilterValue availableOption : stateForFilter.getSelectedOptions()) {
                    if (availableOption != option) {
                        stateForFilter.setOptionSelected(availableOption, false);
                    }
                }
            }
        }
        stateLiveData.postValue(getState());
    }

    public void setFilterValue(FilterPreset filterKey, Object value) {
        getState().getStateForFilter(filterKey).setValue(value);
        stateLiveData.postValue(getState());
    }

    public void setFilterActive(FilterPreset filterKey, boolean active) {
        getState().getStateForFilter(filterKey).setFilterActive(active);
        stateLiveData.postValue(getState());
    }

    public void resetFilter(FilterPreset filter) {
        getState().getStateForFilter(filter).resetToDefaultState();
        // setFilterActive also posts, so one reset notifies observers twice with the same
        // registry.
        setFilterActive(filter, false);
        stateLiveData.postValue(getState());
    }

    public void resetFilters() {
        // Resets every preset in the registry's map, posting twice for each preset.
        for (FilterPreset filterKey : getState().getFilterStateMap().keySet()) {
            resetFilter(filterKey);
        }
    }


    /**
     * Keeps LOW_FUEL_LEVEL, LOW_UTILIZATION and FAULT_CODES exclusive; for example, activating
     * LOW_FUEL_LEVEL deselects LOW_UTILIZATION and resets FAULT_CODES to its default. Presets
     * outside these three, and any filter that is now inactive, change nothing.
     */
    private void clearConflictingFilters(FilterPreset filterKey) {
        if (!getState().getStateForFilter(filterKey).isFilterActive()) {
            return;
        }
        switch (filterKey) {
            case LOW_FUEL_LEVEL:
                getState().getStateForFilter(FilterPreset.LOW_UTILIZATION).setFilterSelected(false);
                getState().getStateForFilter(FilterPreset.FAULT_CODES).resetToDefaultState();
                break;
            case LOW_UTILIZATION:
                getState().getStateForFilter(FilterPreset.LOW_FUEL_LEVEL).setFilterSelected(false);
                getState().getStateForFilter(FilterPreset.FAULT_CODES).resetToDefaultState();
                break;
            case FAULT_CODES:
                getState().getStateForFilter(FilterPreset.LOW_FUEL_LEVEL).setFilterSelected(false);
                getState().getStateForFilter(FilterPreset.LOW_UTILIZATION).setFilterSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a level mask as a string only when FAULT_CODES has fewer than three active options;
     * for example, with LOW and HIGH selected, FaultCodeLevel.getValueForLevels combines those two
     * levels. Returns null when three or more options are active, when no option is selected, or
     * when the mask is not positive.
     */
    public String getFilteredFaultCodeLevels() {
        if (FilterManager.getInstance().getState() != null && FilterManager.getInstance().getState().getStateForFilter(FilterPreset.FAULT_CODES) != null &&
                FilterManager.getInstance().getState().getStateForFilter(FilterPreset.FAULT_CODES).getActiveOptions().size() < 3) {

            List<FilterPreset.FilterValue> selectedOptions = FilterManager.getInstance().getState().getStateForFilter(FilterPreset.FAULT_CODES).getSelectedOptions();
            if (selectedOptions != null && !selectedOptions.isEmpty()) {
                Set<FaultCodeLevel> codeLevels = new HashSet<>();
                for (FilterPreset.FilterValue filterOption : selectedOptions) {
                    switch (filterOption) {
                        case LOW:
                            codeLevels.add(FaultCodeLevel.LOW);
                            break;
                        case MEDIUM:
                            codeLevels.add(FaultCodeLevel.MEDIUM);
                            break;
                        case HIGH:
                            codeLevels.add(FaultCodeLevel.HIGH);
                            break;
                        default:
                            break;
                    }
                }
                int mask = FaultCodeLevel.getValueForLevels(codeLevels);
                if (mask > 0) {
                    return String.valueOf(mask);
                }
            }
        }
        return null;
    }

    /**
     * Returns the input list itself when no filter is active; otherwise returns a new list that
     * keeps, in order, each item passing every active filter's validator check. Every item must be
     * a CatNotificationResult, since each one is cast before validation.
     */
    public List<ITimestampedResource> filterNotifications(List<ITimestampedResource> timestampedResources) {
        if (!filterState.hasActiveFilters()) {
            return timestampedResources;
        }
        List<ITimestampedResource> filteredItems = new ArrayList<>();
        for (ITimestampedResource resource : timestampedResources) {
            boolean toBeAdded = true;
            for (FilterStateRegistry.FilterState filterStateItem : filterState.getActiveFilterStates()) {
                if (!validator.validateNotificationFilter((CatNotificationResult) resource, filterStateItem)) {
                    toBeAdded = false;
                    break;
                }
            }
            if (toBeAdded) {
                filteredItems.add(resource);
            }
        }
        return filteredItems;
    }
}
