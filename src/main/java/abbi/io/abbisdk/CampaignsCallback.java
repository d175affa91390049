/*
 * Receives the result of a promotions fetch. On success it stores the list in PromotionStore and
 * posts CampaignsLoadedRunnable to the main thread. On a failure other than HTTP 403 it posts
 * CampaignsErrorRunnable instead. The mode field decides what those runnables do.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class CampaignsCallback implements PromotionService.PromotionsCallback {

    public final PowerModePresenter presenter;
    public final int mode;

    public CampaignsCallback(PowerModePresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void onSuccess(ArrayList<WMPromotionObject> promotions) {
        PromotionStore.getInstance().setPromotions(promotions);
        new Handler(Looper.getMainLooper()).post(new CampaignsLoadedRunnable(this));
    }

    @Override
    public void onError(Error error) {
        try {
            // The error message is parsed as an HTTP status, and a 403 is dropped silently. A
            // non-numeric message throws inside the try and is only logged, so no error dialog
            // appears.
            if (error != null && error.getMessage() != null && Integer.parseInt(error.getMessage()) == HttpURLConnection.HTTP_FORBIDDEN) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new CampaignsErrorRunnable(this));
        } catch (Exception e) {
            Logger2.error("failed to handle with onCampaignsErrorResponse " + e.getMessage());
        }
    }

}
