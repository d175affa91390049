package shared;

import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.CatAssetModel;
import com.cat.corelink.model.cat2.PMAssetEnrollmentStateResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceChecklistResponse;
import com.cat.corelink.model.cat2.PMAssetBaseCycleModel;
import com.cat.corelink.model.cat2.PMAssetIntervalModel;
import com.cat.corelink.model.cat2.PMAssetIntervalResponse;
import com.cat.corelink.model.cat2.PMAssetOccurrenceRationalizationResponse;
import com.cat.corelink.model.cat2.PMDataModel;
import com.cat.corelink.model.cat2.PMOccurrenceRequest;
import com.cat.corelink.model.cat2.PMRationalizationRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.BasePmWorker;
import o.CoreLinkView;

/**
 * Planned-maintenance requests: loads the PM state of assets from the server and keeps it on the
 * asset's PM data, and on the copy of the asset that the asset manager holds.
 */
public class PmApi implements BasePmWorker {
    private final CoreLinkView activity;

    public PmApi(CoreLinkView activity) {
        this.activity = activity;
    }

    /**
     * Fetches the enrollment state of the asset, stores it on the asset and hands it on.
     */
    public void sync(final CatAssetModel asset, boolean retry, String from, final IApiTask.Callback<PMAssetEnrollmentStateResponse> callback) {
        activity.getApiFacade().getPMAssetEnrollment(asset, retry, new IApiTask.Callback<PMAssetEnrollmentStateResponse>() {
            @Override
            public void onSuccess(PMAssetEnrollmentStateResponse data) {
                keepState(asset, data);
                // The asset manager may hold a newer copy of the asset (an asset sync replaces it).
                CatAssetModel stored = activity.getAssetManager() == null ? null
                        : activity.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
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

    /**
     * Fetches the PM report summary of an account.
     */
    public void syncReportsSum(String ucid, IApiTask.Callback callback) {
        activity.getApiFacade().getPMReportsSum(ucid, callback);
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

    /**
     * Loads the asset's maintenance intervals and base cycles and keeps them on the asset held by
     * the asset manager (and on the given asset), then reports the response.
     */
    public void getIntervals(final CatAssetModel asset, final IApiTask.Callback callback) {
        activity.getApiFacade().getPMAssetIntervals(asset, new IApiTask.Callback<PMAssetIntervalResponse>() {
            @Override
            public void onSuccess(PMAssetIntervalResponse response) {
                if (response != null && response.body != null) {
                    CatAssetModel stored = activity.getAssetManager() == null ? null
                            : activity.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                    if (stored != null) {
                        keepIntervals(stored, response.body);
                    }
                    keepIntervals(asset, response.body);
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }

    /**
     * Enrolls the asset in planned maintenance on the given interval, with the utilization kept
     * for that interval on the asset.
     */
    public void updateEnrollmentState(CatAssetModel asset, String intervalId, IApiTask.Callback callback) {
        activity.getApiFacade().postPMAssetEnrollment(asset, intervalId, callback);
    }

    /**
     * Sends how the schedule changes after a completed service.
     */
    public void updateRationalizationForId(CatAssetModel asset, PMRationalizationRequest request, IApiTask.Callback callback) {
        activity.getApiFacade().postPMAssetOccurrenceRationalization(request, callback);
    }

    /**
     * Sends an occurrence update. After it succeeds, the occurrence's rationalization is loaded
     * and kept on the asset held by the asset manager; the update's response is then reported,
     * whether or not that load worked.
     */
    public void updateOccurrenceForId(final CatAssetModel asset, final PMOccurrenceRequest request, final IApiTask.Callback callback) {
        activity.getApiFacade().postPMAssetOccurrences(request.occurrenceId, request, new IApiTask.Callback() {
            @Override
            public void onSuccess(final Object data) {
                activity.getApiFacade().getPMAssetOccurrenceRationalization(request.occurrenceId, new IApiTask.Callback<PMAssetOccurrenceRationalizationResponse>() {
                    @Override
                    public void onSuccess(PMAssetOccurrenceRationalizationResponse rationalization) {
                        CatAssetModel stored = activity.getAssetManager() == null ? null
                                : activity.getAssetManager().getAssetForUniqueAssetKey(asset.getUniqueAssetKey());
                        if (stored != null && rationalization != null) {
                            if (stored.pmData == null) {
                                stored.pmData = new PMDataModel();
                            }
                            stored.pmData.setRationalizationsForOccurrenceId(request.occurrenceId, rationalization);
                        }
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onFailure(Object error) {
                        callback.onSuccess(data);
                    }
                });
            }

            @Override
            public void onFailure(Object error) {
                callback.onFailure(error);
            }
        });
    }

    private static void keepState(CatAssetModel asset, PMAssetEnrollmentStateResponse data) {
        if (asset.pmData == null) {
            asset.pmData = new PMDataModel();
        }
        asset.pmData.setAssetState(data);
    }

    private static void keepIntervals(CatAssetModel asset, PMAssetIntervalResponse.PMInternalBody body) {
        if (asset.pmData == null) {
            asset.pmData = new PMDataModel();
        }
        if (body.intervals != null) {
            for (PMAssetIntervalModel interval : body.intervals) {
                asset.pmData.setIntervalForId(interval.intervalId, interval);
            }
        }
        if (body.basecycle != null) {
            List<PMAssetBaseCycleModel> cycles = new ArrayList<>(body.basecycle);
            Collections.sort(cycles);
            asset.pmData.setBaseCycles(cycles);
        }
    }

    private static void keepChecklist(CatAssetModel asset, String occurrenceId, PMAssetOccurrenceChecklistResponse response) {
        if (asset.pmData == null) {
            asset.pmData = new PMDataModel();
        }
        asset.pmData.setTasksForOccurrenceId(occurrenceId, Collections.singletonList(response));
    }
}
