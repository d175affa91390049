/*
 * Precondition helper: throws IllegalArgumentException carrying the message when the condition is
 * false.
 */
package o;

public final class ArgumentChecks {
    public static void checkArgument(boolean condition, String message) throws RuntimeException {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
