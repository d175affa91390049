/*
 * Keeps one EventLoop per thread in a ThreadLocal, created lazily on first request. getEventLoop
 * creates and stores a loop when the thread has none, while currentOrNull only reads. reset clears
 * the slot, so the next getEventLoop call on that thread creates a fresh loop.
 */
package common;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.EventLoopKt;

public final class ThreadLocalEventLoop {
    public static final ThreadLocalEventLoop INSTANCE = new ThreadLocalEventLoop();
    /**
     * Static, so every caller shares the same per-thread slot.
     */
    private static final ThreadLocal<EventLoop> eventLoop = new ThreadLocal<>();

    private ThreadLocalEventLoop() {}

    public final EventLoop getEventLoop$kotlinx_coroutines_core() {
        ThreadLocal<EventLoop> threadLocal = eventLoop;
        EventLoop currentEventLoop = threadLocal.get();
        if (currentEventLoop == null) {
            currentEventLoop = EventLoopKt.createEventLoop();
            threadLocal.set(currentEventLoop);
        }
        return currentEventLoop;
    }

    public final EventLoop currentOrNull$kotlinx_coroutines_core() {
        return eventLoop.get();
    }

    public final void resetEventLoop$kotlinx_coroutines_core() {
        eventLoop.set(null);
    }

    public final void setEventLoop$kotlinx_coroutines_core(EventLoop value) {
        eventLoop.set(value);
    }
}
