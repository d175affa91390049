/*
 * Guard helpers that throw when a condition fails: checkArgument throws IllegalArgumentException,
 * checkState throws IllegalStateException, and checkNotNull throws NullPointerException, each with
 * the given message where one is passed. checkNotNull returns its argument so it can be used
 * inline.
 */
package o;

import java.util.Objects;

public final class Preconditions {
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static <T> T checkNotNull(T reference) {
        Objects.requireNonNull(reference);
        return reference;
    }
    
    public static <T> T checkNotNull(T reference, String message) {
        Objects.requireNonNull(reference, message);
        return reference;
    }
    
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
