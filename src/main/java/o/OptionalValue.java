/*
 * Base of a value that is either present or absent, with static factories choosing the subclass.
 */
package o;

import java.io.Serializable;

public abstract class OptionalValue<T> implements Serializable {
    private static final long serialVersionUID = 0;

    public static <T> OptionalValue<T> absent() {
        return AbsentValue.instance();
    }

    public static <T> OptionalValue<T> of(T value) {
        // Rejects null through ValueChecks; use fromNullable when null should mean absent.
        return new PresentValue<>(ValueChecks.checkNotNull(value));
    }

    public static <T> OptionalValue<T> fromNullable(T value) {
        return value == null ? absent() : new PresentValue<>(value);
    }

    /**
     * Package-private, so only types in this package can subclass.
     */
    OptionalValue() {
    }

    public abstract T get();

    public abstract boolean isPresent();

    public abstract T or(T t);
}
