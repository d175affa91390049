package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

/**
 * Priority 40 with a 500 ms delay. It completes at once with a null result.
 */
public class DefaultStepConfig implements ActionStepTiming {
    @Override
    public int getPriority() {
        return 40;
    }

    @Override
    public void complete(PromotionStep step, TimedActionRunner.ActionStepCallbacks callback) {
        callback.onActionResult(null);
    }

    @Override
    public int getDelay() {
        return 500;
    }

}
