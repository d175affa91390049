/*
 * Finds the on-screen target for a promotion step and reports it to an ActionStepCallbacks that is
 * held weakly, asking for a retry when nothing highlighted is found. Steps whose description has a
 * web element are first searched asynchronously and then located again in the current activity.
 * Other steps are searched at once, synchronously. getRetryCount and getDelayMs supply 40 and 500
 * to whatever schedules those retries.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class PromotionPresenter implements ActionStepTiming {

    /**
     * Held weakly so the presenter does not keep the callback alive. Every report first checks
     * that the callback is still reachable, and a collected callback gets nothing.
     */
    public WeakReference<TimedActionRunner.ActionStepCallbacks> callbackRef;

    @Override
    public void execute(PromotionStep step, TimedActionRunner.ActionStepCallbacks callback) {
        callbackRef = new WeakReference<>(callback);
        ViewElement element = step.getElement();
        // A step without an element gets no callback at all.
        if (element != null) {
            WMElementDescription desc = element.getData();
            if (desc != null && desc.hasWebElement()) {
                loadAndApply(step);
            } else {
                fallbackDisplay(step);
            }
        }
    }

    public final void loadAndApply(final PromotionStep step) {
        final ViewElement element = step.getElement();
        if (element == null) {
            return;
        }
        ElementFinder.findElementAsync(element, true, new ElementFinder.ElementCallback() {
            @Override
            public void onResult(ElementTarget target) {
                try {
                    if (target != null) {
                        // On a highlighted match, the found web element is copied into the step's
                        // own description before the step is searched again in the current
                        // activity. That second result is reported as is, even when it is null or
                        // not highlighted.
                        if (target.isHighlighted()) {
                            WMElementDescription original = element.getData();
                            WMElementDescription search = target.getStep().getData();
                            if (original != null && search != null) {
                                original.setWebElement(search.getWebElement());
                            }
                            WalkMeStep stepElement = step.getElement();
                            if (stepElement != null) {
                                target = ElementFinder.findElementInActivity(new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), stepElement, true, true);
                                if (callbackRef != null && callbackRef.get() != null) {
                                    callbackRef.get().onActionResult(target);
                                }
                            }
                        } else if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().onActionRetry(false);
                        }
                    } else if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onActionRetry(false);
                    }
                } catch (Exception e) {
                    // Any failure while handling the result becomes a retry request.
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onActionRetry(false);
                    }
                }
            }
        });
    }

    public final void fallbackDisplay(PromotionStep step) {
        try {
            WalkMeStep element = step.getElement();
            if (element != null) {
                ElementTarget target = ElementFinder.findElementInActivity(new WeakReference<Activity>(ActivityHolder.getInstance().getCurrentActivity()), element, true, true);
                if (target != null && target.isHighlighted()) {
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().onActionResult(target);
                    }
                } else if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().onActionRetry(false);
                }
            }
        } catch (Exception e) {
            // Unlike in loadAndApply, an exception here is only logged and no callback is made.
            Logger2.error(e.toString());
        }
    }

    @Override
    public int getRetryCount() {
        return 40;
    }

    @Override
    public int getDelayMs() {
        return 500;
    }
}
