package common;

import o.createSubDecor;
import o.isActivityManifestHandlingUiMode;

/**
 * Observable that notifies registered callbacks of property changes.
 */
public class PropertyChangeNotifier implements PropertyObservable {

    /**
     * Registered property change callbacks, created on the first registration.
     */
    private transient isActivityManifestHandlingUiMode callbacks;

    @Override
    public void addOnPropertyChangedCallback(Callback callback) {
        // The registry is created under the lock so concurrent first registrations share one
        // instance. Adding happens outside the lock.
        synchronized (this) {
            if (callbacks == null) {
                callbacks = new isActivityManifestHandlingUiMode();
            }
        }
        callbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Callback callback) {
        createSubDecor registry;
        // Null means nothing was ever registered, so there is nothing to remove.
        synchronized (this) {
            registry = callbacks;
            if (registry == null) {
                return;
            }
        }
        registry.remove(callback);
    }

    /**
     * Notifies observers that a specific property has changed.
     * 
     * @param fieldId
     *            The id of the property that changed.
     */
    public void notifyPropertyChanged(int fieldId) {
        createSubDecor registry;
        // The registry is read under the lock, and notifying happens outside it.
        synchronized (this) {
            registry = callbacks;
            if (registry == null) {
                return;
            }
        }
        registry.notifyCallbacks(this, fieldId, null);
    }
}
