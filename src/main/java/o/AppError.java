/*
 * Unchecked Error that carries a message and an underlying cause.
 */
package o;

public final class AppError extends Error {
    public AppError(String message, Throwable cause) {
        super(message, cause);
    }
}
