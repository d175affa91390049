/*
 * Checks run before an event bus is used. ANY accepts every thread; MAIN throws
 * IllegalStateException unless the calling thread's looper is the main looper.
 */
package o;

import android.os.Looper;

public interface ThreadEnforcer {

    void enforce(access$setAnimationRunning eventBus);
    ThreadEnforcer ANY = new ThreadEnforcer() {
        @Override public void enforce(access$setAnimationRunning eventBus) { }
    };

    ThreadEnforcer MAIN = new ThreadEnforcer() {
        @Override public void enforce(access$setAnimationRunning eventBus) {
            // A thread with no looper gets null here, so it also fails the check.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalStateException(
                        "Event bus " + eventBus + " accessed from non-main thread " + Looper.myLooper());
            }
        }
    };
}
