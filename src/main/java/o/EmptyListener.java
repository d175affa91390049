/*
 * Singleton DeferredHandler that ignores every provider. DeferredProvider.empty starts its handler
 * chain with it, so the chain always has a head.
 */
package o;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class EmptyListener implements Deferred.DeferredHandler
{
    public static final EmptyListener INSTANCE;
    
    static {
        INSTANCE = new EmptyListener();
    }
    
    private EmptyListener() {
    }
    
    @Override
    public final void handle(final Provider provider) {
        DeferredProvider.noop();
    }
}
