/*
 * In-process publish/subscribe hub that maps an event class to handlers, each paired with the
 * executor that runs it. subscribe registers a handler under a class. publish either buffers the
 * event in pendingQueue or looks up the handlers for the event's exact type and hands each one a
 * task on its own executor. The subscribers map is only read or changed while holding this
 * object's lock.
 */
package o;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class EventBus implements EventSubscriber, EventPublisher {

    /**
     * Used by the two-argument subscribe when no executor is given.
     */
    private final Executor callbackExecutor;
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>>
            subscribers = new HashMap();
    // While non-null, published events are queued instead of delivered.
    Queue<BusEvent<?>> pendingQueue = new ArrayDeque();

    EventBus(Executor executor) {
        this.callbackExecutor = executor;
    }

    public void publish(BusEvent<?> event) {
        ArgChecks.checkNotNull(event);
        synchronized (this) {
            if (this.pendingQueue != null) {
                this.pendingQueue.add(event);
                return;
            }
        }
        // Iterates the live concurrent entry set outside the lock, so handlers added or removed
        // during delivery may or may not be reached.
        Set<Map.Entry<EventHandler<Object>, Executor>> iter = subscribersFor(event);
        for (final Map.Entry<EventHandler<Object>, Executor> entry : iter) {
            ((Executor) entry.getValue()).execute(
                    () -> ((EventHandler) entry.getKey()).handle(event));
        }
    }

    private Set<Map.Entry<EventHandler<Object>, Executor>> subscribersFor(
            BusEvent<?> event) {
        synchronized (this) {
            ConcurrentHashMap<EventHandler<Object>, Executor> concurrentHashMap = subscribers.get(
                    event.getType());
            if (concurrentHashMap == null) {
                return Collections.emptySet();
            }
            return concurrentHashMap.entrySet();
        }
    }

    @Override
    public <T> void subscribe(Class<T> eventType, Executor executor,
            EventHandler<? super T> handler) {
        synchronized (this) {
            ArgChecks.checkNotNull(eventType);
            ArgChecks.checkNotNull(handler);
            ArgChecks.checkNotNull(executor);
            if (!subscribers.containsKey(eventType)) {
                subscribers.put(eventType, new ConcurrentHashMap());
            }
            ((ConcurrentHashMap)
                    subscribers.get(eventType)).put(handler, executor);
        }
    }

    @Override
    public <T> void subscribe(Class<T> klass, EventHandler<? super T> subscriber) {
        subscribe(klass, this.callbackExecutor, subscriber);
    }
}
