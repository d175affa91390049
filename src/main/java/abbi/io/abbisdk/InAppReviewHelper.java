/*
 * Asks Google Play for an in-app review and reports the outcome as a CTA click through the stored
 * callback. `requestReview` stores the activity and callback, requests review info, then launches
 * the review flow on that activity. When the flow completes, the `rated` flag chooses which CTA is
 * sent. That flag is set only by `markDialogShown`, so that call has to come while the review
 * dialog's activity is in front.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

import java.lang.ref.WeakReference;

public class InAppReviewHelper {
    
    /**
     * Replaced on every `requestReview` call and read later from inside the completion listener.
     */
    public CtaComponent.PromotionCallback callback;
    public WeakReference<Activity> activityRef;
    /**
     * Nothing here resets it, so once set it stays true for later requests on the same instance.
     */
    public boolean rated= false;

    public void markDialogShown(){
        // The review UI runs in this wrapper activity, so seeing it as the current activity counts
        // as the dialog having been shown.
        if(ActivityHolder.getInstance().getCurrentActivity() instanceof PlayCoreDialogWrapperActivity) {
            rated = true;
        }
    }

    public void requestReview(final Context ctx, Activity  activity, final WMPromotionObject promotion, CtaComponent.PromotionCallback callback) {

        try {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;

            final ReviewManager reviewManager = ReviewManagerFactory.create(ctx);
            Task<ReviewInfo> task = reviewManager.requestReviewFlow();
            task.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // If the request fails, the error is only logged and the callback is never
                    // called.
                    if (task.isSuccessful()) {
                        // We can get the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();

                        Task<Void> flow = reviewManager.launchReviewFlow(activityRef.get(), reviewInfo);
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // Defaults sent when the dialog was not seen: id -1 and the cancel
                                // text.
                                long ctaId = -1L;
                                String ctaText = "abbi://cancel";
                                if (rated) {
                                    // This branch casts the promotion to `PromotionCta`, so in the
                                    // rated case the promotion must be one.
                                    Logger2.debug("native app rate survey played - send cta: " + ((PromotionCta) promotion).getCtaText());
                                    if (InAppReviewHelper.this.callback != null) {
                                        InAppReviewHelper.this.callback.onCtaClicked(((PromotionCta) promotion).getCtaId(), ((PromotionCta) promotion).getCtaText(), promotion.getPromotionId());
                                    }
                                } else {
                                    Logger2.debug("native app rate survey didn't play - send cta cancel");
                                    if (InAppReviewHelper.this.callback != null) {
                                        InAppReviewHelper.this.callback.onCtaClicked(ctaId, ctaText, promotion.getPromotionId());
                                    }
                                }
                            }
                        });
                    } else {
                        // The review flow request failed, log it
                        Logger2.error("failed to play native in app rate " + task.getException());
                    }
                }
            });
        }
        catch (Exception e){
            // Only errors thrown while setting up the request are caught here, not those thrown
            // later inside the listeners.
            Logger2.error("failed to play native in app rate " + e.getMessage());
        }

    }
}
