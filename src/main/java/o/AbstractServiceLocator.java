/*
 * Implements ComponentContainer's get and setOf on top of the subclass's getProvider and
 * setOfProvider, resolving each provider at once.
 */
package o;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import java.util.Set;

abstract class AbstractServiceLocator implements ComponentContainer
{
    @Override
    public <T> T get(final Class<T> clazz) {
        final Provider<T> provider = this.getProvider(clazz);
        // A missing provider yields null rather than an exception.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }
    
    @Override
    public <T> Set<T> setOf(final Class<T> clazz) {
        return this.setOfProvider(clazz).get();
    }
}
