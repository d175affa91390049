/*
 * Action step timing that does nothing but report a null result at once, with zero retries and
 * zero delay.
 */
package abbi.io.abbisdk;

import abbi.io.abbisdk.model.PromotionStep;

public class NoOpListener implements ActionStepTiming {
	@Override
	public void execute(PromotionStep element, TimedActionRunner.ActionStepCallbacks callbacks) {
		callbacks.onActionResult(null);
	}

	@Override
	public int getRetryCount() {
		return 0;
	}

	@Override
	public int getDelayMs() {
		return 0;
	}
}
