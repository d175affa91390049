/*
 * Runs a promotion as the platform's in-app review flow instead of drawn slides. start looks up
 * the current activity, takes its context from the top decor view when one is found, and asks
 * InAppReviewHelper for a review only when the promotion is flagged as a native in-app rate
 * survey. The listener's onStarted is called whether or not a review was requested.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class NativeRateSurvey extends PromotionController {

    public InAppReviewHelper rateSurvey = null;

    public NativeRateSurvey(WMPromotionObject promotionObject, PromotionListener promotionListener, boolean shouldVerifyCampaign) {
        super(promotionObject, promotionListener, shouldVerifyCampaign);
    }

    @Override
    public void onCtaClicked(long ctaId, String label, String display_type) {
        notifyCtaClicked(ctaId, label);
        listener = null;
    }

    @Override
    public void start() {
        Activity currentActivity = ActivityHolder.getInstance().getCurrentActivity();
        if(null != currentActivity) {
            View view = ViewUtils2.findTopDecorView(currentActivity, true);
            Context context = view != null ? view.getContext() : currentActivity;
            if(promotion.isNativeInAppRateSurvey()) {
                rateSurvey = new InAppReviewHelper();
                rateSurvey.requestReview(context, currentActivity, promotion, this);
            }
        }

        if (this.listener != null) {
            this.listener.onStarted();
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void pauseSlides() {
        try {
            if(null != rateSurvey) {
                // There are no slides to pause; this marks the review dialog as shown, and does
                // nothing if start never created the helper.
                rateSurvey.markDialogShown();
            }
        }catch (Exception e){
            Logger2.error(e.getMessage() + "");
        }
    }
}
