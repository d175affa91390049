/*
 * Event loop whose getThread reports the thread supplied at construction.
 */
package o;

import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadHolder extends EventLoopImplBase {
    private final Thread thread;

    public ThreadHolder(final Thread thread) {
        this.thread = thread;
    }

    @Override
    protected final Thread getThread() {
        return thread;
    }
}
