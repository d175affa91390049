/*
 * Entry state of power mode. On bus registration it resumes a stored simulation, or else verifies
 * the stored token through PromotionService with itself as callback. Success passes the reloaded
 * token to handleLinkedPromotions, while failure releases the SDK and clears the token. Touches go
 * to a GestureTracker, and a simulation request moves to MfaLoginController.
 */
package abbi.io.abbisdk;

import android.view.MotionEvent;

import org.json.JSONObject;

@SuppressWarnings("all")

public class PowerModePresenter2 extends SessionState implements GestureTracker.Listener, PromotionService.WhoAmICallback {

    public GestureTracker gestureHandler;

    public PowerModePresenter2(SessionHolder2 sessionHolder) {
        super(sessionHolder);

        this.gestureHandler = new GestureTracker(this);
    }

    @Override
    public void registerBus() {
        super.registerBus();

        try {

                if (sdk != null) {
                    // Either stored value being non-null is enough to resume simulation mode and
                    // skip the token check.
                    String simulatedUserEventsList = PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_PROMOTIONS");
                    String simulatedGoalIds = PromoManager.getInstance().getStorageValue("POWER_MODE_SIMULATE_GOALS_IDS");

                    // check if simulation is started and we need to continue with same state
                    if (simulatedUserEventsList != null || simulatedGoalIds != null) {
                        dispatch(new SimulateModeController(this.sdk));
                    } else {
                        // no simulation running - check the token
                        fetchToken(this);
                    }
                }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }

    }

    @Override
    public void unregisterBus() {
        super.unregisterBus();
    }

    public final void fetchToken(PromotionService.WhoAmICallback whoAmICallback) {

        if (this.sdk != null) {

            // The "token" field is read with optString, so a config without it sends an empty
            // string; with no stored config, failure is reported straight to the callback.
            final JSONObject config = this.sdk.getUserSession().loadToken();

            if (config != null) {

                PromotionService promotionService = new PromotionService();
                promotionService.checkWhoAmI(whoAmICallback, config.optString("token"));

            } else if (whoAmICallback != null) {
                whoAmICallback.onFailure();
            }
        }
    }


    @Override
    public void onTouch(MotionEvent motionEvent) {
        gestureHandler.onTouchEvent(motionEvent);
    }

    @Override
    public void onSuccess() {

        if (this.sdk != null) {

            final JSONObject config = this.sdk.getUserSession().loadToken();

            handleLinkedPromotions(config);
        }
    }

    @Override
    public void onFailure() {
        if (this.sdk != null) {
            this.sdk.release();
            this.sdk.getUserSession().clearStoredToken();
        }
    }

    @Override
    public void onSimulationRequested() {
        dispatch(new MfaLoginController(this.sdk));
    }
}
