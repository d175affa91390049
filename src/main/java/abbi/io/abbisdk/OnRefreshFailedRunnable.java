/*
 * Runs on the main thread after a failed campaign refresh and replays the promotion that
 * ReadyState still holds: with auto steps enabled it first asks for the mode, otherwise it shows
 * the promotion directly, and a null promotion does nothing.
 */
package abbi.io.abbisdk;

public class OnRefreshFailedRunnable implements Runnable {


    public final CampaignRefreshCallback callback;

    public OnRefreshFailedRunnable(CampaignRefreshCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.readyState.promotion != null) {
            if(callback.readyState.promotion.isCampaignHasAutoSteps() && callback.autoSteps) {
                callback.readyState.showAutoStepsDialog(true);
            }
            else callback.readyState.showPromotion(callback.readyState.promotion, true);
        }
    }
}
