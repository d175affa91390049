package o;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * UI work uses the Android main thread, and background work uses the io scheduler.
 */
public class SchedulerProvider {

	public Scheduler getUiScheduler() {
		return AndroidSchedulers.mainThread();
	}

	public Scheduler getBackgroundScheduler() {
		return Schedulers.io();
	}
}
