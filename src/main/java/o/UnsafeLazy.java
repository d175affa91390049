/*
 * Kotlin Lazy that runs its initializer on the first getValue call and caches the result, with
 * UNINITIALIZED_VALUE marking the unset state. There is no locking, so concurrent first calls may
 * each run the initializer.
 */
package o;

import kotlin.InitializedLazyImpl;
import kotlin.Lazy;
import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private Object value;

    public UnsafeLazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UNINITIALIZED_VALUE.INSTANCE;
    }

    @Override // kotlin.Lazy
    public final T getValue() {
        if (this.value == UNINITIALIZED_VALUE.INSTANCE) {
            Function0<? extends T> initializer = this.initializer;
            Intrinsics.checkNotNull(initializer);
            this.value = initializer.invoke();
            // Dropping the initializer releases whatever it captured. A null result is still
            // cached because the sentinel, not null, marks the unset state.
            this.initializer = null;
        }
        return (T) this.value;
    }

    public final boolean isInitialized() {
        return this.value != UNINITIALIZED_VALUE.INSTANCE;
    }

    public final String toString() {
        // Checks isInitialized first so that printing never triggers initialization.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    private final Object writeReplace() {
        // Serializes as an InitializedLazyImpl holding the value, forcing initialization first so
        // the initializer itself is never serialized.
        return new InitializedLazyImpl(getValue());
    }
}
