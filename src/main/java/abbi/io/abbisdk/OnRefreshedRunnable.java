/*
 * Main-thread follow-up to a successful refresh, with the same branching as the failure case;
 * readyState.promotion may now be the freshly fetched object.
 */
package abbi.io.abbisdk;

public class OnRefreshedRunnable implements Runnable {


    public final CampaignRefreshCallback callback;

    public OnRefreshedRunnable(CampaignRefreshCallback callback) {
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
