/*
 * Finishes a tap-effect step after its ripple delay. It removes the ripple overlay and sends a
 * touch sequence to the view at the stored point. If a walkthrough is still running, it records a
 * step click with the value 5 and moves the walkthrough on.
 */
package abbi.io.abbisdk;

import android.view.View;

public class DelayedStepRunnable implements Runnable {
    private final View view;
    private final float centerX;
    private final float centerY;
    private final RippleView overlay;
    private final StepPresenter presenter;

    public DelayedStepRunnable(StepPresenter presenter, RippleView overlay, View view, float centerX, float centerY) {
        this.presenter = presenter;
        this.overlay = overlay;
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void run() {
        ViewUtils2.removeFromParent(overlay);
        TouchEventSender.dispatchTouchSequence(view, centerX, centerY);
        // A walkthrough stopped during the delay still gets the touch, but no click is tracked and
        // nothing advances.
        if (presenter.manager.walkthroughPlayer != null) {
            try {
                PromotionAnalytics.trackStepClick(presenter.promotion,
                        presenter.step, presenter.manager.walkthroughPlayer.getPreviousStep(), 5);
                presenter.manager.walkthroughPlayer.moveToNextStep();
            } catch (Exception e) {
                Logger2.error("Walkthrough player step " + e.getMessage());
            }
        }
    }
}
