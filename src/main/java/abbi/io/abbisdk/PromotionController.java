/*
 * Connects one promotion to its on-screen overlay slides and to an optional PromotionListener.
 * start registers for back-button and stop-campaign broadcasts, posts slide creation to the main
 * thread and then calls onStarted at once, so the listener can hear of the start before the slides
 * exist. While the promotion runs, slide moves and clicks are reported to CampaignManager and CTA
 * clicks go to the listener together with the promotion. destroy hides the slides on the main
 * thread, drops the listener, unregisters and broadcasts PROMOTION_DESTROYED with the promotion
 * id.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.WMPromotionObject;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

public class PromotionController implements CtaComponent.PromotionCallback, ListenerRegistry.BroadcastListener, Callback3 {

    public WMPromotionObject promotion;
    public List<WalkMeOverlayView> slideViews;
    public PromotionListener listener;
    /**
     * When true, destroy hands accessibility back to the first child of each slide's parent before
     * hiding the slide.
     */
    public boolean accessible;

    public PromotionController(WMPromotionObject wmPromotionObject, PromotionListener listener, boolean accessible) {
        this.promotion = wmPromotionObject;
        this.listener = listener;
        this.accessible = accessible;
    }


    @Override
    public void onComplete() {


        if (listener != null) {
            listener.onClosed();
        }
    }

    @Override
    public void onSlideTransfer(int sourceId, Integer newSlideIndex, int duration) {
        try {
            CampaignManager.getInstance().reportStepEvent(promotion, sourceId, newSlideIndex, duration);
        } catch (Exception e) {
            Logger2.error("failed to send transfer slide" + e);
        }
    }

    /**
     * Does nothing once destroy has cleared the listener, or when the action is null; exceptions
     * thrown by the listener are swallowed.
     */
    public void notifyCtaClicked(long ctaId, String action) {
        try {
            if (listener != null && action != null) {
                listener.onCtaClicked(promotion, action, ctaId);
            }
        } catch (Exception e) {
        }
    }

    public interface PromotionListener {
        void onStarted();

        void onClosed();

        void onCtaClicked(WMPromotionObject promotion, String action, long elementId);
    }

    /**
     * The ctaValue argument is not passed on; only the id and the event string reach the listener.
     */
    @Override
    public void onCtaClicked(long ctaId, String ctaEvent, String ctaValue) {
        notifyCtaClicked(ctaId, ctaEvent);
    }

    @Override
    public void onCtaClicked(CtaComponent ctaComponent) {
        notifyCtaClicked(ctaComponent.getCtaId(), ctaComponent.getCta());
    }

    @Override
    public void onBroadcast(String eventKey, Bundle parameters) {
        try {
            Logger2.debug("onBroadcastEvent() called with key: %s", eventKey);
            // Both keys produce the same synthetic cancel click with id -1. Launcher promotions
            // ignore them and stay open.
            switch (eventKey) {
                case "walkme.sdk.BUS_KEY_STOP_CAMPAIGN":
                case "walkme.sdk.BACK_BUTTON_PRESSED":
                    if (!this.promotion.isLauncher()) {
                        //click by code
                        notifyCtaClicked(-1, "abbi://cancel");
                    }
                    break;
            }

        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }

    public void start() {
        //listen for back button presses and stop campaign broadcasts
        ListenerRegistry.getInstance().register(this, "walkme.sdk.BACK_BUTTON_PRESSED",
                "walkme.sdk.BUS_KEY_STOP_CAMPAIGN");

        //this is promotion, must run on main thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // This controller is passed twice, once for each callback role it implements.
                    // The list is only available after this posted task has run.
                    slideViews = PromotionViewBuilder.createPromotionViews(promotion, PromotionController.this, PromotionController.this);

                } catch (Exception e) {
                    Logger2.error(e.getMessage());
                }
            }
        });
        if (listener != null) {
            listener.onStarted();
        }
    }


    @Override
    public void onSlideClicked(int sourceId, Integer newSlideIndex, int duration) {
        try {
            CampaignManager.getInstance().reportStepEventFor(promotion, sourceId, newSlideIndex, duration);
        } catch (Exception e) {
            Logger2.error("failed to send slide clicked " + e);
        }

    }

    /**
     * The hide work is posted to the main thread, but clearing the listener, unregistering and
     * broadcasting happen at once on the calling thread. So the destroyed broadcast can go out
     * before the slides are hidden.
     */
    public void destroy() {
        //this is promotion, must run on main thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (slideViews != null) {
                    for (final WalkMeOverlayView slide : slideViews) {

                        try {
                            if (accessible) {
                                // Makes the parent's first child important for accessibility
                                // again, then sends it a focus event 300 ms later so accessibility
                                // services are told where focus is.
                                final View finalView = ((ViewGroup) slide.getParent()).getChildAt(0);
                                finalView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            finalView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                        } catch (Exception e) {
                                            Logger2.error("failed to sendAccessibilityEvent " + e.getMessage());
                                        }
                                    }
                                }, 300);
                            }
                        } catch (Exception e) {
                            Logger2.error("failed to setImportantForAccessibility " + e.getMessage());
                        }

                        slide.hide();
                    }
                    // Emptied and set to null, so a later destroy or pauseSlides finds nothing to
                    // act on.
                    slideViews.clear();
                    slideViews = null;
                }
            }
        });

        //remove listeners
        this.listener = null;
        //unregister
        ListenerRegistry.getInstance().unregister(this);

        //notify campaign destroyed
        Bundle params = new Bundle();
        // Runs after the listener has been cleared; promotion must be non-null here.
        params.putString("promotion_id", promotion.getPromotionId());
        ListenerRegistry.getInstance().dispatchBroadcast("walkme.sdk.PROMOTION_DESTROYED", params);
    }

    /**
     * This method for pause slide in promotion
     */
    public void pauseSlides() {
        try {
            if (slideViews != null) {
                for (WalkMeOverlayView view : slideViews) {
                    // Calls onHidden without hide, so slides are paused but, unlike in destroy,
                    // not hidden.
                    view.onHidden();
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage() + "");
        }
    }
}
