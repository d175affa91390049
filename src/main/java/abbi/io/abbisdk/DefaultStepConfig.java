/*
 * A step timing that reports 40 retries 500 ms apart and runs any step by passing a null result
 * straight to its callback.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

public class DefaultStepConfig implements ActionStepTiming {
    @Override
    public int getRetryCount() {
        return 40;
    }

    @Override
    public void execute(PromotionStep step, TimedActionRunner.ActionStepCallbacks callback) {
        callback.onActionResult(null);
    }

    @Override
    public int getDelayMs() {
        return 500;
    }

}
