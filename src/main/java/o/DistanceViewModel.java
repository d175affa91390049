/*
 * Backs a near-me distance picker. init loads the notifications and works out the largest
 * selectable distance in km or miles, rounded up to ten. It then seeds the selection from the
 * ASSETS_NEAR_ME filter, or uses the maximum when the filter has no value. Each posted selection
 * reaches onDistanceSelected through a forever observer, which converts the selection to meters,
 * sets or clears the filter, and posts how many notifications pass it. init must run before any
 * selection is posted, because the observer uses filterManager.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.cat.corelink.model.resource.interfaces.ITimestampedResource;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsEnums;
import common.BaseViewModel;
import common.FilterManager;

public class DistanceViewModel
  extends BaseViewModel<Object>
{
  private final MutableLiveData<Integer> maxDistanceLive = new MutableLiveData();
  private final MutableLiveData<Integer> filteredCountLive = new MutableLiveData();
  private final MutableLiveData<Integer> selectedDistanceLive = new MutableLiveData();
  /**
   * The Integer is unboxed into onDistanceSelected(int), so posting null to selectedDistanceLive
   * would throw NullPointerException.
   */
  private final Observer<Integer> distanceObserver = this::onDistanceSelected;
  private FilterManager filterManager;
  private List<ITimestampedResource> notifications = new ArrayList();
  private int maxDistanceOption;
  
  public DistanceViewModel(Application paramApplication)
  {
    super(paramApplication);
  }
  
  public void init(FilterManager filterManager)
  {
    this.filterManager = filterManager;
    notifications = getUserPreferences().getNotifications();
    // A missing notification list is treated as empty, so filterNotifications always receives a
    // list.
    if (notifications == null) {
      notifications = new ArrayList();
    }
    // The observer is registered before the values below are posted, so the initial selection also
    // runs through onDistanceSelected.
    selectedDistanceLive.observeForever(distanceObserver);
    // Distances from the device's last location, as the fleet's near-me filter has them (a machine
    // synced since then holds none).
    getAssetManager().updateAssetDistanceToDeviceLocation();
    int i = getAssetManager().getMaxAssetDistanceMeters();
    if (getUserPreferences().getUseMetricUnitsEnabled()) {
      // Integer division truncates to whole km before rounding; for example, 12345 m becomes 12.
      maxDistanceOption = AppUtils.roundUpToNearestTen(i / 1000);
    } else {
      maxDistanceOption = AppUtils.roundUpToNearestTen(AppUtils.convertMetersToMiles(i));
    }
    maxDistanceLive.postValue(maxDistanceOption);
    Integer value = (Integer)filterManager.getState().getStateForFilter(FilterPreset.ASSETS_NEAR_ME).getValue();
    if (value != null)
    {
      if (getUserPreferences().getUseMetricUnitsEnabled())
      {
        // The filter value is stored in meters. Here it is truncated to km, whereas the miles
        // branch rounds to the nearest mile.
        selectedDistanceLive.postValue(value.intValue() / 1000);
      }
      else
      {
        double d = AppUtils.convertMetersToMiles(value.intValue());
        selectedDistanceLive.postValue((int)Math.round(d));
      }
    }
    else {
      selectedDistanceLive.postValue(maxDistanceOption);
    }
  }
  
  public void onDistanceSelected(int paramInt)
  {
    int i;
    trackEvent(AnalyticsEnums.AnalyticsEvent.NEAR_ME_FILTER_UPDATED);
    if (getUserPreferences().getUseMetricUnitsEnabled()) {
      i = paramInt * 1000;
    } else {
      i = (int)AppUtils.convertMilesToMeters(paramInt);
    }
    // Choosing the maximum option, or a negative value, clears the filter, so the top of the range
    // means no distance limit.
    if ((paramInt >= 0) && (paramInt != maxDistanceOption))
    {
      filterManager.setFilterValue(FilterPreset.ASSETS_NEAR_ME, i);
      filterManager.setFilterActive(FilterPreset.ASSETS_NEAR_ME, true);
    }
    else
    {
      filterManager.setFilterValue(FilterPreset.ASSETS_NEAR_ME, null);
      filterManager.setFilterActive(FilterPreset.ASSETS_NEAR_ME, false);
    }
    filteredCountLive.postValue(filterManager.filterNotifications(notifications).size());
  }
  
  public LiveData<Integer> getMaxDistance()
  {
    return maxDistanceLive;
  }
  
  public MutableLiveData<Integer> getSelectedDistance()
  {
    return selectedDistanceLive;
  }
  
  @Override
  public void onCleared()
  {
    super.onCleared();
    // observeForever is not tied to a lifecycle, so the observer must be removed here or it keeps
    // calling back after the view model is cleared.
    selectedDistanceLive.removeObserver(distanceObserver);
  }
}
