package o;

import java.io.Serializable;

/**
 * Runs the initializer on the first getValue and caches the result. Nothing is locked, so
 * concurrent first calls may each run it.
 */
public final class UnsafeLazy<T> implements access$startGroup<T>, Serializable {
    private LaunchedEffect<? extends T> initializer;
    private Object value;

    public UnsafeLazy(LaunchedEffect<? extends T> initializer) {
        getStartIndex.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = isComposing$runtime_release.ABBI;
    }

    @Override // o.access$startGroup
    public final T getValue() {
        // The sentinel marks "not computed", so a null result still counts as computed.
        if (this.value == isComposing$runtime_release.ABBI) {
            LaunchedEffect<? extends T> initializer = this.initializer;
            getStartIndex.checkNotNull(initializer);
            this.value = initializer.invoke();
            // Releasing the initializer lets it be collected once the value is stored.
            this.initializer = null;
        }
        return (T) this.value;
    }

    public final boolean isInitialized() {
        return this.value != isComposing$runtime_release.ABBI;
    }

    public final String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Serialization writes the computed value, which forces initialization.
     */
    private final Object writeReplace() {
        return new updateRememberedValue(getValue());
    }
}
