package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMDataModel;

/**
 * Loads the preventive-maintenance state of assets from the server and keeps it on the asset's
 * PM data, and on the copy of the asset that the asset manager holds.
 */
public class PMWorker {
    private final CoreLinkView host;

    public PMWorker(CoreLinkView host) {
        this.host = host;
    }

    /**
     * Fetches the enrollment state of the asset, stores it on the asset and hands it on.
     */
    public void sync(final CatAssetModel asset, boolean eligibility, String from, final IApiTask.Callback<PMAssetEnrollmentStateResponse> callback) {
        host.getApiFacade().getPMAssetEnrollment(asset, eligibility, new IApiTask.Callback<PMAssetEnrollmentStateResponse>() {
            @Override
            public void onSuccess(PMAssetEnrollmentStateResponse data) {
                keepState(asset, data);
                // The asset manager may hold a newer copy of the asset (an asset sync replaces it).
                CatAssetModel stored = host.getAssetManager() == null ? null
                        : host.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                if (stored != null && stored != asset) {
                    keepState(stored, data);
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailure(Object error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    private static void keepState(CatAssetModel asset, PMAssetEnrollmentStateResponse data) {
        if (asset.pmData == null) {
            asset.pmData = new PMDataModel();
        }
        asset.pmData.setAssetState(data);
    }

    /**
     * Fetches the PM report summary of an account.
     */
    public void syncReportsSum(String ucid, IApiTask.Callback callback) {
        host.getApiFacade().getPMReportsSum(ucid, callback);
    }
}
