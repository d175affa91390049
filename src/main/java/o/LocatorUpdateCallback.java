/*
 * Handles the result of a locator-device update request started by PL161DataListener. On failure
 * it tracks an analytics event chosen from the error body and reports the failed scan to the
 * delegate's callback. On success it tracks success, stores the model with the user manager, and
 * reports the scan as complete. Each path through either method completes the emitter, so the
 * Completable built by the listener finishes.
 */
package o;

import com.android.volley.VolleyError;
import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.task.interfaces.IApiTask;
import com.cat.corelink.model.cat.PL161DataModel;

import io.reactivex.rxjava3.core.CompletableEmitter;

import org.joda.time.DateTime;

import analytics.AnalyticsEnums;

/**
 * Reports the result of a locator update and completes the emitter passed from PL161DataListener.
 */
final class LocatorUpdateCallback implements IApiTask.Callback {
    /**
     * Completed exactly once on each path through onFailure and onSuccess.
     */
    final CompletableEmitter completion;
    final PL161DataListener listener;
    final PL161DataModel model;

    LocatorUpdateCallback(PL161DataListener deviceDataListener, PL161DataModel pL161DataModel, CompletableEmitter completion) {
        this.listener = deviceDataListener;
        this.model = pL161DataModel;
        this.completion = completion;
    }

    @Override
    public final void onFailure(Object obj) {
        if (obj instanceof VolleyError) {
            VolleyError volleyError = (VolleyError) obj;
            // Without a network response this reports the failure and completes without a body.
            if (volleyError.networkResponse == null) {
                this.listener.delegate.callback.onScanFail(this.model, String.valueOf(volleyError.getMessage()));
                this.completion.onComplete();
                return;
            }
            // Decodes the body bytes with the platform default charset; the text both selects the
            // analytics event and becomes the failure message.
            String str = new String(volleyError.networkResponse.data);
            // The checks run in order, so a body that mentions both "location" and "meter" counts
            // as a location failure; any other body falls through to the all-failed event.
            if (str.contains("location")) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_LOCATOR_LOCATION_FAILED.name());
            } else if (str.contains("meter")) {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_LOCATOR_SERVICE_METER_FAILED.name());
            } else {
                CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_LOCATOR_ALL_FAILED.name());
            }
            this.listener.delegate.callback.onScanFail(this.model, str);
            AppLogger.log(PL161Delegate.TAG, "UPDATE_LOCATOR_FAILURE:  " + str);
        }
        // A failure that is not a VolleyError reaches this line with no analytics event and no
        // callback, and only completes the emitter.
        this.completion.onComplete();
    }

    @Override
    public final void onSuccess(Object result) {
        CoreLinkApplication.getCoreLinkApplication().getSdkFacade().trackEvent(AnalyticsEnums.AnalyticsEvent.UPDATE_LOCATOR_SUCCESS.name());
        this.listener.delegate.appRef.get().getUserManager().addWorkTool(this.model.mac, this.model);
        AppLogger.log(PL161Delegate.TAG, "UPDATE_LOCATOR_SUCCESS at:" + DateTime.now().toString() + " for " + this.model.mac);
        // The emitter completes before onScanComplete is called, so the callback is notified after
        // the Completable has already finished.
        this.completion.onComplete();
        this.listener.delegate.callback.onScanComplete(this.model);
    }
}
