/*
 * Abstract base for daily jobs that holds a logger and a one-day interval in milliseconds.
 */
package support;

import java.util.concurrent.TimeUnit;

public abstract class DailyJobBase extends BaseJob {

    private static final JobLogger logger = new JobLogger("DailyJob");

    /**
     * One day in milliseconds
     */
    private static final long intervalMillis = TimeUnit.DAYS.toMillis(1);

}
