/*
 * Shows a failure dialog through the presenter, on the main thread. Mode 2 names both campaigns
 * and goals; any other mode names only campaigns.
 */
package abbi.io.abbisdk;

public class CampaignsErrorRunnable implements Runnable {

    public final CampaignsCallback callback;

    public CampaignsErrorRunnable(CampaignsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        int mode = callback.mode;
        callback.presenter.showMessage(mode == 2 ? "Failed to get campaigns and goals list" : "Failed to get campaigns");
    }

}
