package o;

/**
 * UI work uses addRipple.mainThread, and background work uses startDefaults.io.
 */
public class SchedulerProvider {

	public RippleContainer getUiScheduler() {
		return addRipple.mainThread();
	}

	public RippleContainer getBackgroundScheduler() {
		return startDefaults.io();
	}
}
