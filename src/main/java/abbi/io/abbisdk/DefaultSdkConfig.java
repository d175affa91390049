/*
 * Fallback step timing that never retries. execute at once reports onActionRetry(false) to a
 * non-null callback, the retry count is zero and the delay is 500 ms.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

public class DefaultSdkConfig implements ActionStepTiming {
    @Override
    public void execute(PromotionStep waStep, abbi.io.abbisdk.TimedActionRunner.ActionStepCallbacks callback) {
        if (callback != null) {
            callback.onActionRetry(false);
        }
    }

    @Override
    public int getRetryCount() {
        return 0;
    }

    @Override
    public int getDelayMs() {
        return 500;
    }
}
