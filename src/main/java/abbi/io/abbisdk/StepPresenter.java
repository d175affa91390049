/*
 * Taps a walkthrough step's target for the user. The tap point is the center of the element's web
 * frame for steps flagged visible, or otherwise the center of the view's visible screen rectangle.
 * With no view, the point stays at (0, 0). With a tap effect, a ripple is shown, and
 * DelayedStepRunnable sends the touch and advances 600 ms later. Without one, the touch, step
 * click and advance happen at once. With no root view there is no tap and no advance.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class StepPresenter implements Runnable {

    final StepPromotionObject promotion;
    final PromotionStep step;
    final ElementTarget target;
    final CampaignManager manager;

    public StepPresenter(CampaignManager manager, ElementTarget target, PromotionStep step, StepPromotionObject promotion) {
        this.manager = manager;
        this.target = target;
        this.step = step;
        this.promotion = promotion;
    }

    @Override
    public void run() {
        try {
            float x = 0;
            float y = 0;
            if (target.isStepVisible()) {
                WMElementDescription elementDesc = target.getStep().getData();
                if (elementDesc != null) {
                    ElementAttributes webElement = elementDesc.getWebElement();
                    if (webElement != null) {
                        RectF frame = webElement.getFrame();
                        x = frame.centerX();
                        y = frame.centerY();
                    }
                }
            } else {
                Rect offsetRect = new Rect();
                View offsetView = target.getView();
                if (offsetView != null) {
                    offsetView.getGlobalVisibleRect(offsetRect);
                }
                x = offsetRect.centerX();
                y = offsetRect.centerY();
            }

            // Steps whose element description has a web element take the touch on the target root
            // view; native steps take it on the front root view.
            final boolean isWeb = step.getElement() != null &&
                    step.getElement().getData() != null &&
                    step.getElement().getData().hasWebElement();

            View rootView = !isWeb ? ViewUtils2.getFrontRootView() : ViewUtils2.findTargetRootView();

            if (rootView != null) {
                if (step.hasTapEffect()) {
                    final Activity activity = ActivityHolder.getInstance().getCurrentActivity();
                    if (activity != null) {
                        final RippleView overlay = new RippleView(activity, (int) x, (int) y);
                        // For web targets the ripple sits in the root container, sized like the
                        // top view below the decor, so the point is moved into that view's window
                        // position. For example, a center at (200, 500) with the view at (0, 80)
                        // becomes (200, 420). The shifted point is also the one
                        // DelayedStepRunnable touches.
                        if (isWeb && target.getView() != null) {
                            ViewGroup container = (ViewGroup) ViewUtils2.findTargetRootView();
                            View topView = ViewUtils2.getTopViewBelowDecor(target.getView());
                            int[] loc = new int[2];
                            topView.getLocationInWindow(loc);
                            x -= loc[0];
                            y -= loc[1];
                            overlay.setCenter((int) x, (int) y);
                            overlay.setLayoutParams(
                                    new RelativeLayout.LayoutParams(topView.getWidth(), topView.getHeight()));
                            if (container != null) {
                                container.addView(overlay);
                            }
                        } else {
                            // Native ripples go on the activity's decor at the unshifted point.
                            ViewUtils2.addViewToDecor(activity, overlay, true);
                        }
                        overlay.startAnimation();
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new DelayedStepRunnable(this, overlay, rootView, x, y), 600);
                    }
                } else {
                    TouchEventSender.dispatchTouchSequence(rootView, x, y);
                    // The click is tracked with 5, as in DelayedStepRunnable, and the player moved
                    // on. If the walkthrough has stopped meanwhile, neither happens.
                    if (manager.walkthroughPlayer != null) {
                        try {
                            PromotionAnalytics.trackStepClick(promotion,
                                    step, manager.walkthroughPlayer.getPreviousStep(), 5);
                            manager.walkthroughPlayer.moveToNextStep();
                        } catch (Exception e) {
                            Logger2.error("Walkthrough player step main " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
    }
}
