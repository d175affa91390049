/*
 * Abstract set of clock, parking, unparking, task tracking and time-loop registration operations
 * that an implementation must provide.
 */
package o;

public abstract class ThreadOps {
    public abstract long nanoTime();

    public abstract void parkNanos(Object obj, long nanos);

    public abstract void registerTimeLoopThread();

    public abstract void trackTask();

    public abstract void unTrackTask();

    public abstract void unpark(Thread thread);

    public abstract void unregisterTimeLoopThread();

    public abstract Runnable wrapTask(Runnable runnable);
}
