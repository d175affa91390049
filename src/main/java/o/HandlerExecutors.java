/*
 * Adapts an Android Handler into an Executor, so each submitted task is posted to that handler's
 * message queue and runs on its thread.
 */
package o;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutors {

    static class HandlerExecutor implements Executor {

        private final Handler handler;

        HandlerExecutor(Handler handler) {
            this.handler = Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(Runnable runnable) {
            // Handler.post returns false when the looper is quitting, so the task is rejected with
            // an exception instead of being silently dropped.
            if (!this.handler.post(Preconditions.checkNotNull(runnable))) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.handler);
                sb.append(" is shutting down");
                throw new RejectedExecutionException(sb.toString());
            }
        }
    }

    public static Executor create(Handler handler) {
        return new HandlerExecutor(handler);
    }
}
