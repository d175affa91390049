package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

/**
 * Never retries: the retry count is 0 and checkRetry reports false at once. A null callback is
 * ignored.
 */
public class DefaultSdkConfig implements RetryPolicy {
    @Override // abbi.io.abbisdk.RetryPolicy
    public void checkRetry(PromotionStep waStep, abbi.io.abbisdk.TimedActionRunner.ActionStepCallbacks callback) {
        if (callback != null) {
            callback.onActionRetry(false);
        }
    }

    @Override // abbi.io.abbisdk.RetryPolicy
    public int getRetryCount() {
        return 0;
    }

    @Override // abbi.io.abbisdk.RetryPolicy
    public int getRetryDelay() {
        return 500;
    }
}
