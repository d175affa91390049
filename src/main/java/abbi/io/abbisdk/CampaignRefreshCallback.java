/*
 * Receives the result of the campaign re-fetch started by ReadyState.refreshCampaign and hands
 * control back to that ReadyState on the main thread. Both paths first remove the loader fragment.
 * On success, the matching fresh promotion replaces the one in ReadyState and in the store. On
 * failure, a toast is shown unless the error is HTTP 403. Either way, an OnRefreshedRunnable or
 * OnRefreshFailedRunnable replays the promotion, and autoSteps decides whether the auto-steps mode
 * dialog comes first.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class CampaignRefreshCallback implements PromotionService.PromotionsCallback {
    public final ReadyState readyState;
    /**
     * When true and the promotion has auto steps, the follow-up runnable asks for the auto-steps
     * mode instead of replaying directly.
     */
    public final boolean autoSteps;

    public CampaignRefreshCallback(ReadyState readyState, boolean autoSteps) {
        this.readyState = readyState;
        this.autoSteps = autoSteps;
    }

    @Override
    public void onError(final Error error) {
        readyState.removeLoaderFragment();
        try {
            // The message is parsed as an HTTP status, and 403 is ignored silently; a non-numeric
            // message throws, lands in the catch and is only logged, so no toast and no replay
            // follow.
            if (error == null || error.getMessage() == null || Integer.parseInt(error.getMessage()) != HttpURLConnection.HTTP_FORBIDDEN) {
                Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                if (activity != null) {
                    activity
                            .runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AbbiSdk.resolveApplication(), "Failed to refresh campaign", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
                // Posted whether or not an activity was found, so the promotion is still replayed
                // after a failed refresh.
                new Handler(Looper.getMainLooper()).post(new OnRefreshFailedRunnable(CampaignRefreshCallback.this));
            }
        }
        catch (Exception ex) {
            Logger2.error("failed to handle with onCampaignsErrorResponse " + ex.getMessage());
        }
    }

    @Override
    public void onSuccess(ArrayList<WMPromotionObject> list) {
        readyState.removeLoaderFragment();
        // Only the entry whose id matches the previewed promotion is taken; if none matches,
        // readyState.promotion keeps its old object.
        for (WMPromotionObject object : list) {
            if (readyState.promotion != null && object.getPromotionId().equals(readyState.promotion.getPromotionId())) {
                PromotionStore.getInstance().updatePromotion(object);
                readyState.promotion = object;
                break;
            }
        }
        new Handler(Looper.getMainLooper()).post(new OnRefreshedRunnable(CampaignRefreshCallback.this));
    }
}
