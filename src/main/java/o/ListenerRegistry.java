/*
 * Lazily created, process-wide holder of a listener set. It is built once using double-checked
 * locking on a volatile field.
 */
package o;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ListenerRegistry {
    private static volatile ListenerRegistry instance;

    private final Set<Listener> listeners = new HashSet<Listener>();

    ListenerRegistry() {}

    /**
     * Returns a read-only view, not a copy, so later changes to the set still show through it.
     */
    final Set<Listener> getListeners() {
        synchronized (listeners) {
            return Collections.unmodifiableSet(listeners);
        }
    }

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }

        return instance;
    }
}
