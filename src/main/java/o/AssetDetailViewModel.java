/*
 * Holds the asset chosen by the caller for a detail screen, forwards the buy-parts and
 * service-request taps to the navigator, and supplies both button labels from string resources. It
 * also passes the asset's SOS list to Indexes.index, keyed either by overall evaluation or by
 * sample date.
 */
package o;

import android.app.Application;

import com.cat.corelink.R;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat.sos.SOSModel;

import common.BaseViewModel;

public class AssetDetailViewModel extends BaseViewModel<Navigator> {

    /**
     * Null until setAssetModel is called; both filter methods dereference it, so it must be set
     * before either is used.
     */
    private CatAssetModel asset;
    public AssetDetailViewModel(Application application) {
        super(application);
    }

    public void onBuyPartsClicked() {
        getNavigator().moveToBuyParts();
    }

    public void onServiceRequestClicked() {
        getNavigator().moveToServiceRequest();
    }

    public String getServiceRequestLabel() {
        return getString(R.string.get_started_request_service_btn);
    }

    public String getBuyPartsLabel() {
        return getString(R.string.general_order_parts_btn);
    }

    /**
     * Calls Indexes.index again on each invocation with the current SOS list.
     */
    public IndexedMap<String, SOSModel> filterListByOverallEvaluation() {
        return Indexes.index(getAssetModel().getSosList(), SOSModel::getOverallEvaluation);
    }

    public IndexedMap<String, SOSModel> filterListBySampleDate() {
        return Indexes.index(getAssetModel().getSosList(), SOSModel::getSampleDate);
    }

    public CatAssetModel getAssetModel() {
        return asset;
    }

    public void setAssetModel(CatAssetModel asset) {
        this.asset = asset;
    }



}
