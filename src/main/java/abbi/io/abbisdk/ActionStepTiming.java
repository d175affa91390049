package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

/**
 * One kind of walk-thru step (wait, split, action, user attribute, UI step): how often and how far
 * apart TimedActionRunner retries it, and what it does on each try.
 */
public interface ActionStepTiming {
    int getRetryCount();

    int getDelayMs();

    void execute(PromotionStep step, TimedActionRunner.ActionStepCallbacks callbacks);
}
