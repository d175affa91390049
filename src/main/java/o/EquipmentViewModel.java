/*
 * Feeds the equipment map. refresh() publishes the active filter count and subscribes to the
 * filtered equipment list, mapping it to markers through the marker mapper and delivering them on
 * the main thread. The subscriptions collect in one CompositeDisposable, which is cleared when the
 * view model is cleared.
 */
package o;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.model.cat.CatAssetModel;

import java.util.List;

import common.BaseViewModel;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * The filtered equipment of the user as map markers, and the number of active filters.
 */
public class EquipmentViewModel extends BaseViewModel<EquipmentNavigator> {
    public final SdkFacade sdkFacade;
    private final MutableLiveData<Integer> filterCountData = new MutableLiveData<>();
    private final MutableLiveData<List<MarkerItem<CatAssetModel>>> assetsData = new MutableLiveData<>();
    public final LiveData<Integer> filterCount = filterCountData;
    public final LiveData<List<MarkerItem<CatAssetModel>>> assets = assetsData;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public EquipmentViewModel(Application application) {
        super(application);
        this.sdkFacade = CoreLinkApplication.getCoreLinkApplication().getSdkFacade();
    }

    /**
     * Initial load is the same as a refresh.
     */
    public void init() {
        refresh();
    }

    /**
     * Reads the filter count and maps the filtered equipment to markers; assets without a valid
     * location get no marker.
     */
    public void refresh() {
        CoreLinkApplication app = CoreLinkApplication.getCoreLinkApplication();
        FilterManager filterManager = FilterManager.getInstance(app.getCurrentActivity());
        // setValue must run on the main thread, so refresh() must be called there.
        filterCountData.setValue(filterManager.getFilterCount());
        subscriptions.add(filterManager.getFilteredEquipment()
                .flatMap(equipment -> app.getMarkerDataMapper().mapAssetsAsync(equipment))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(assetsData::setValue, error -> AppLogger.log(error instanceof Exception ? (Exception) error : new Exception(error))));
    }

    public static CatAssetModel getAssetFromMarker(MarkerItem marker) {
        // Returns null for a null marker or for marker data that is not an asset.
        if (marker == null || !(marker.getData() instanceof CatAssetModel)) {
            return null;
        }
        return (CatAssetModel) marker.getData();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // clear() disposes every pending subscription, so no markers arrive after the view model
        // is cleared.
        subscriptions.clear();
    }
}
