/*
 * Blocks until a Future completes and puts off thread interrupts meanwhile: get is retried after
 * each interrupt, and the interrupt flag is set again once the wait ends, whether by result or
 * error.
 */
package o;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils {
    public static <V> V getUninterruptibly(Future<V> future) throws ExecutionException {
        boolean interrupted = false;
        while (true) {
            try {
                V result = future.get();
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            } catch (InterruptedException e) {
                // Remember the interrupt and loop back to wait again rather than abandoning the
                // future.
                interrupted = true;
            } catch (Throwable error) {
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw error;
            }
        }
    }
}
