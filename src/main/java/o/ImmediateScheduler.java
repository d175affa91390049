/*
 * Scheduler that runs work on the calling thread instead of a pool. scheduleDirect either runs the
 * task at once or blocks the caller for the delay first. Each worker keeps a priority queue
 * ordered by execution time and then by sequence number. The first enqueue call drains the queue
 * on its own thread while wip counts enqueues not yet handled, so a nested schedule only adds to
 * the queue. Delayed tasks are wrapped in DelayedRunnable, which sleeps until its time, and
 * dispose stops the draining.
 */
package o;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ImmediateScheduler extends TaskScheduler
{
    private static final ImmediateScheduler INSTANCE;
    
    static {
        INSTANCE = new ImmediateScheduler();
    }
    
    ImmediateScheduler() {
    }
    
    public static ImmediateScheduler instance() {
        return ImmediateScheduler.INSTANCE;
    }
    
    @Override
    public final TaskScheduler.Worker createWorker() {
        return new ImmediateWorker();
    }
    
    @Override
    public final TaskHandle scheduleDirect(final Runnable runnable) {
        // Hooks.onSchedule may wrap the task, and the result runs synchronously. EmptyHandle is
        // returned because nothing is left to cancel once the task has run.
        Hooks.onSchedule(runnable).run();
        return EmptyHandle.INSTANCE;
    }
    
    @Override
    public final TaskHandle scheduleDirect(final Runnable runnable, final long delay, final TimeUnit timeUnit) {
        try {
            // Blocks the calling thread for the whole delay.
            timeUnit.sleep(delay);
            Hooks.onSchedule(runnable).run();
            return EmptyHandle.INSTANCE;
        }
        catch (InterruptedException ex) {
            // Restores the interrupt flag and reports the error. The task is not run.
            Thread.currentThread().interrupt();
            Hooks.onError(ex);
            return EmptyHandle.INSTANCE;
        }
    }
    
    static final class DelayedRunnable implements Runnable
    {
        private final Runnable task;
        private final ImmediateWorker worker;
        private final long execTime;
        
        DelayedRunnable(final Runnable task, final ImmediateWorker worker, final long execTime) {
            this.task = task;
            this.worker = worker;
            this.execTime = execTime;
        }
        
        @Override
        public final void run() {
            if (this.worker.disposed) {
                return;
            }
            // Disposal is checked both before and after the sleep, so a worker disposed during the
            // wait skips the task. For example, execTime 1500 with now 1000 sleeps 500 ms.
            final long now = this.worker.now(TimeUnit.MILLISECONDS);
            final long execTime = this.execTime;
            if (execTime > now) {
                try {
                    Thread.sleep(execTime - now);
                }
                catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    Hooks.onError(ex);
                    return;
                }
            }
            if (!this.worker.disposed) {
                this.task.run();
            }
        }
    }
    
    static final class ImmediateWorker extends TaskScheduler.Worker
    {
        /**
         * The queue is ordered by TimedTask.compareTo, counter supplies sequence numbers, and wip
         * counts enqueues the draining loop has not yet handled.
         */
        final PriorityBlockingQueue<TimedTask> queue;
        private final AtomicInteger wip;
        final AtomicInteger counter;
        volatile boolean disposed;
        
        ImmediateWorker() {
            this.queue = new PriorityBlockingQueue<TimedTask>();
            this.wip = new AtomicInteger();
            this.counter = new AtomicInteger();
        }
        
        @Override
        public final TaskHandle schedule(final Runnable runnable) {
            return this.enqueue(runnable, this.now(TimeUnit.MILLISECONDS));
        }
        
        @Override
        public final TaskHandle schedule(final Runnable runnable, final long delay, final TimeUnit timeUnit) {
            // For example, now 1000 ms with a delay of 2 seconds gives execTime 3000, and the task
            // is queued under that time.
            final long execTime = this.now(TimeUnit.MILLISECONDS) + timeUnit.toMillis(delay);
            return this.enqueue(new DelayedRunnable(runnable, this, execTime), execTime);
        }
        
        // the first caller drains the queue on its own thread; later callers only enqueue
        private TaskHandle enqueue(final Runnable runnable, final long execTime) {
            if (this.disposed) {
                return EmptyHandle.INSTANCE;
            }
            final TimedTask task = new TimedTask(runnable, execTime, this.counter.incrementAndGet());
            this.queue.add(task);
            // A nonzero previous value means a drain is already running, perhaps one that called
            // in from a running task. This call only enqueues and returns a handle that cancels
            // through RemoveTask.
            if (this.wip.getAndIncrement() != 0) {
                return TaskHandles.fromRunnable(new RemoveTask(task));
            }
            // i holds how many enqueues the loop still has to subtract. Trace: the first enqueue
            // moves wip from 0 to 1, and its task schedules another, moving wip to 2. The second
            // task runs, and then an empty poll gives 2-1=1, so the loop continues. The next empty
            // poll gives 1-1=0, and the call returns.
            int i = 1;
            while (true) {
                while (!this.disposed) {
                    final TimedTask timedTask = this.queue.poll();
                    if (timedTask == null) {
                        i = this.wip.addAndGet(-i);
                        if (i != 0) {
                            continue;
                        }
                        return EmptyHandle.INSTANCE;
                    }
                    else {
                        // Tasks cancelled through RemoveTask are skipped even when they have
                        // already been polled.
                        if (!timedTask.disposed) {
                            timedTask.run.run();
                        }
                    }
                }
                // After disposal the remaining queued tasks are dropped without running.
                this.queue.clear();
                return EmptyHandle.INSTANCE;
            }
        }
        
        @Override
        public final void dispose() {
            // Only sets the flag, which the draining loop and DelayedRunnable check.
            this.disposed = true;
        }
        
        final class RemoveTask implements Runnable
        {
            final TimedTask timedTask;
            
            RemoveTask(final TimedTask timedTask) {
                this.timedTask = timedTask;
            }
            
            @Override
            public final void run() {
                // Marking the task first means the drain loop skips it even if it polled the task
                // before the removal.
                this.timedTask.disposed = true;
                ImmediateWorker.this.queue.remove(this.timedTask);
            }
        }
    }
    
    static final class TimedTask implements Comparable<TimedTask>
    {
        final int count;
        final Runnable run;
        final long time;
        volatile boolean disposed;
        
        TimedTask(final Runnable run, final Long time, final int count) {
            this.run = run;
            this.time = time;
            this.count = count;
        }
        
        @Override
        public final int compareTo(final TimedTask timedTask) {
            // Ties in time fall back to the sequence count, so tasks with equal times run in the
            // order they were enqueued. For example, time 1000 with count 3 runs before time 1000
            // with count 5.
            final int compare = Long.compare(this.time, timedTask.time);
            if (compare == 0) {
                return Integer.compare(this.count, timedTask.count);
            }
            return compare;
        }
    }
}
