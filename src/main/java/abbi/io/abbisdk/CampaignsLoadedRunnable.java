/*
 * Runs on the main thread after campaigns load. Mode 2 goes on to fetch goals through
 * startSimulate; any other mode opens the promotions screen in state 1.
 */
package abbi.io.abbisdk;

public class CampaignsLoadedRunnable implements Runnable {

    public final CampaignsCallback callback;

    public CampaignsLoadedRunnable(CampaignsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.mode == 2) {
            callback.presenter.startSimulate();
        } else {
            callback.presenter.openPromotionsActivity(1);
        }
    }

}
