/*
 * Wraps a Provider that may not exist yet, with EMPTY_PROVIDER marking the absent state. get
 * forwards to the current provider. whenAvailable either runs a handler at once or appends it to a
 * chain of pending handlers. The provider field is volatile, and the chain changes only under the
 * instance lock.
 */
package o;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

class DeferredProvider<T> implements Provider<T>, Deferred<T> {
    private static final Deferred.DeferredHandler<Object> EMPTY_LISTENER;
    static final Provider<Object> EMPTY_PROVIDER;
    Deferred.DeferredHandler<T> listeners;
    volatile Provider<T> provider;
    
    static {
        // The sentinel returns null from get, so an empty instance yields null while the sentinel
        // is in place.
        EMPTY_PROVIDER = (() -> null);
        EMPTY_LISTENER = EmptyListener.INSTANCE;
    }
    
    private DeferredProvider(final Deferred.DeferredHandler<T> listeners, final Provider<T> provider) {
        this.listeners = listeners;
        this.provider = provider;
    }
    
    static <T> DeferredProvider<T> empty() {
        return (DeferredProvider<T>)new DeferredProvider(DeferredProvider.EMPTY_LISTENER, DeferredProvider.EMPTY_PROVIDER);
    }
    
    static <T> DeferredProvider<T> of(final Provider<T> provider) {
        return new DeferredProvider<T>(null, provider);
    }
    
    @Override
    public T get() {
        return this.provider.get();
    }
    
    @Override
    public void whenAvailable(final Deferred.DeferredHandler<T> listener) {
        // Unlocked fast path. The second read under the lock covers the case where the provider
        // changes between this check and registration.
        Provider<T> current = this.provider;
        if (current != DeferredProvider.EMPTY_PROVIDER) {
            listener.handle(current);
            return;
        }
        Provider<T> available = null;
        synchronized (this) {
            current = this.provider;
            if (current != DeferredProvider.EMPTY_PROVIDER) {
                available = current;
            }
            else {
                final Deferred.DeferredHandler<T> listeners = this.listeners;
                // Each new handler wraps the previous chain, so pending handlers run in the order
                // they were registered.
                this.listeners = provider -> {
                    listeners.handle(provider);
                    listener.handle(provider);
                };
            }
        }
        if (available != null) {
            listener.handle(current);
        }
    }

    static void noop() {}
}
