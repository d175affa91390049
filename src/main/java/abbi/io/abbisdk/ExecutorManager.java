/*
 * Holds process-wide executors as static state: a general parallel pool, a network pool, a
 * five-thread scheduler, and a serial path through AsyncTask's default executor. Work the parallel
 * pool rejects falls back to the serial path, while rejected network work is only logged.
 * Runnables can also be parked in a list and handed to the serial path later by drainSerialQueue.
 * The network pool can be shut down and later rebuilt over the same work queue.
 */
package abbi.io.abbisdk;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorManager {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Bounded to 128 waiting tasks; a ThreadPoolExecutor adds threads beyond its core size only
     * once this queue is full, and rejects work once the queue is full and every allowed thread is
     * busy.
     */
    public static final BlockingQueue<Runnable> poolWorkQueue =
            new LinkedBlockingQueue<>(128);

    public static final BlockingQueue<Runnable> networkWorkQueue =
            new LinkedBlockingQueue<>(128);

    /**
     * Plain list; entries stay until drainSerialQueue submits them and clears it.
     */
    public static final List<Runnable> serialQueue =
            new ArrayList<>(128);

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Acme AsyncTask #" + threadCount.getAndIncrement());
        }
    };

    public static final ThreadFactory networkThreadFactory = new ThreadFactory() {
        public final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Acme Network AsyncTask #" + threadCount.getAndIncrement());
        }
    };

    /**
     * Installed on parallelExecutor: a rejected task is logged and then run through executeSerial
     * instead of being dropped.
     */
    public static final RejectedExecutionHandler serialFallbackHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            Logger2.error("Task " + r.toString() + " rejected from "
                    + e.toString() + " - running serial instead");
            executeSerial(r);
        }
    };

    /**
     * Installed on the network pool: a rejected task is only logged, so it is dropped and the
     * caller sees no exception.
     */
    public static final RejectedExecutionHandler rejectionLogHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            Logger2.debug("Task " + r.toString() + " rejected from "
                    + e.toString());
        }
    };

    /**
     * Core size is 5 with more than 4 processors, else 2; maximum is twice the processor count
     * plus 1. For example, 8 processors give core 5 and maximum 17, and 4 give core 2 and maximum
     * 9.
     */
    public static final ThreadPoolExecutor parallelExecutor = new ThreadPoolExecutor(CPU_COUNT > 4 ? 5 : 2, CPU_COUNT * 2 + 1,
            30, TimeUnit.SECONDS, poolWorkQueue, threadFactory, serialFallbackHandler);

    /**
     * Not final, so restartNetworkExecutor can replace it.
     */
    public static ThreadPoolExecutor networkExecutor = new ThreadPoolExecutor(CPU_COUNT > 4 ? 5 : 2, CPU_COUNT * 2 + 1,
            30, TimeUnit.SECONDS, networkWorkQueue, networkThreadFactory, rejectionLogHandler);

    public static final ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(5);


    public static ThreadPoolExecutor getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * Core-thread timeout is enabled on each call so the pool can shrink to no threads when idle.
     * Any exception, including AsyncTask's IllegalStateException for a task already started, is
     * logged and swallowed.
     */
    public static void executeOnNetworkExecutor(AsyncTask<Void, Void, Void> asyncTask) {
        try {
            ThreadPoolExecutor executor = ExecutorManager.getNetworkExecutor();
            executor.allowCoreThreadTimeOut(true);
            asyncTask.executeOnExecutor(executor, new Void[0]);
        } catch (Exception exception) {
            Logger2.error("failed to executeParallelAsyncTask " + exception.getMessage());
        }
    }

    public static void executeParallel(Runnable runnable) {
        try {
            parallelExecutor.allowCoreThreadTimeOut(true);
            parallelExecutor.execute(runnable);
        } catch (RejectedExecutionException exception) {
            Logger2.warn("failed to executeParallel, try to execute Serial " + exception.getMessage());
            executeSerial(runnable);
        } catch (Exception exception) {
            Logger2.error("failed to executeParallel " + exception.getMessage());
        }
    }

    /**
     * The delay is in milliseconds; if scheduling fails, the failure is logged and the task is not
     * run.
     */
    public static void executeDelayed(Runnable runnable, long delay) {
        try {
            scheduledExecutor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            Logger2.error("failed to executeParallelDelay " + exception.getMessage());
        }
    }

    /**
     * Submits each parked runnable to executeSerial in list order, then empties the list.
     */
    public static void drainSerialQueue() {
        for (int i = 0; i < serialQueue.size(); i++) {
            executeSerial(serialQueue.get(i));
        }

        serialQueue.clear();
    }

    /**
     * AsyncTask.execute uses AsyncTask's default serial executor, so tasks sent here run one at a
     * time in submission order.
     */
    public static void executeSerial(Runnable runnable) {
        try {
            AsyncTask.execute(runnable);
        } catch (Exception e) {
            Logger2.error("failed to executeSerial " + e.getMessage());
        }
    }

    /**
     * Rebuilds the pool only after shutdown; the new pool reuses networkWorkQueue, which
     * shutdownNow has already emptied.
     */
    public static void restartNetworkExecutor() {
        if (networkExecutor.isShutdown()) {
            networkExecutor = new ThreadPoolExecutor(CPU_COUNT > 4 ? 5 : 2, CPU_COUNT * 2 + 1,
                    30, TimeUnit.SECONDS, networkWorkQueue, networkThreadFactory, rejectionLogHandler);
        }
    }

    public static void addToSerialQueue(Runnable runnable) {
        serialQueue.add(runnable);
    }

    /**
     * shutdownNow interrupts running workers and discards queued tasks; later submissions go to
     * rejectionLogHandler until restartNetworkExecutor runs.
     */
    public static void shutdownNetworkExecutor() {
        networkExecutor.shutdownNow();
    }
}
