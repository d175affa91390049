/*
 * Wraps another executor so that shutdown stops both new and already queued work. execute checks
 * the flag before handing a task off and checks it again when the task runs.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs tasks on the given executor until shutdown; after that, tasks are dropped.
 */
public class ResultExecutor implements Executor {
    private final Executor executor;
    private final AtomicBoolean shutdown = new AtomicBoolean();

    public ResultExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        if (shutdown.get()) {
            return;
        }
        executor.execute(() -> {
            // This second check drops tasks that were queued before shutdown but run after it. A
            // task that is already running is not interrupted.
            if (shutdown.get()) {
                return;
            }
            command.run();
        });
    }

    public void shutdown() {
        shutdown.set(true);
    }
}
