/*
 * Supplies the main-thread TaskScheduler: a lazily created Handler-backed scheduler that is passed
 * through SchedulerHooks at class setup and again on each mainThread call.
 */
package o;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    static final class SchedulerHolder {

        static final TaskScheduler scheduler = new HandlerTaskScheduler(new Handler(Looper.getMainLooper()));
    }

    private static final TaskScheduler mainThreadScheduler = SchedulerHooks.initMainThreadScheduler(
            () -> SchedulerHolder.scheduler);

    public static TaskScheduler mainThread() {
        return SchedulerHooks.onMainThreadScheduler(mainThreadScheduler);
    }
}
