/*
 * Counts down pmPending for each per-asset PM call from syncAllPMReportsSums, treating success and
 * failure alike. Only the call that brings the count to zero stops the trace, clears pmSyncing,
 * persists the assets, refreshes the screen and completes the background Completable.
 */
package o;

import com.cat.corelink.http.task.interfaces.IApiTask;

import io.reactivex.rxjava3.core.CompletableEmitter;

import common.PerformanceTracer;
final class PmCountCallback implements IApiTask.Callback {
    final AssetManager manager;
    final CompletableEmitter emitter;

    PmCountCallback(AssetManager manager, CompletableEmitter emitter) {
        this.manager = manager;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object data) {
        // Example: with three assets pmPending goes 3, 2, 1, 0, and only the third answer runs the
        // finishing steps.
        manager.pmPending--;
        if (manager.pmPending == 0) {
            PerformanceTracer.getInstance().stopLaunchPMLoadTrace();
            manager.pmSyncing = false;
            manager.storeAssetData();
            manager.refreshActivity();
            emitter.onComplete();
        }
    }

    @Override
    public void onFailure(Object message) {
        manager.pmPending--;
        if (manager.pmPending == 0) {
            PerformanceTracer.getInstance().stopLaunchPMLoadTrace();
            manager.pmSyncing = false;
            manager.storeAssetData();
            manager.refreshActivity();
            emitter.onComplete();
        }
    }
}
