package o;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMDataModel;

/**
 * Loads the preventive-maintenance state of assets from the server and keeps it on the asset's
 * PM data.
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
                if (asset.pmData == null) {
                    asset.pmData = new PMDataModel();
                }
                asset.pmData.setAssetState(data);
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

    /**
     * Fetches the PM report summary of an account.
     */
    public void syncReportsSum(String ucid, IApiTask.Callback callback) {
        host.getApiFacade().getPMReportsSum(ucid, callback);
    }
}
