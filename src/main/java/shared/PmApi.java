package shared;

import com.cat.corelink.activity.BaseActivity;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMDataModel;

import java.util.Collections;

/**
 * Planned-maintenance requests of a screen whose results are kept on the stored asset.
 */
public class PmApi {
    private final BaseActivity activity;

    public PmApi(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads the task checklist of an occurrence and keeps it on the asset held by the asset
     * manager (and on the given asset), then reports the response.
     */
    public void getTaskChecklistForId(final CatAssetModel asset, final String occurrenceId, final IApiTask.Callback callback) {
        activity.getApiFacade().getPMAssetOccurrenceChecklist(occurrenceId, new IApiTask.Callback<PMAssetOccurrenceChecklistResponse>() {
            @Override
            public void onSuccess(PMAssetOccurrenceChecklistResponse response) {
                if (response != null) {
                    CatAssetModel stored = activity.getAssetManager() == null ? null
                            : activity.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                    if (stored != null) {
                        keepChecklist(stored, occurrenceId, response);
                    }
                    keepChecklist(asset, occurrenceId, response);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }

    private static void keepChecklist(CatAssetModel asset, String occurrenceId, PMAssetOccurrenceChecklistResponse response) {
        if (asset.pmData == null) {
            asset.pmData = new PMDataModel();
        }
        asset.pmData.setTasksForOccurrenceId(occurrenceId, Collections.singletonList(response));
    }
}
