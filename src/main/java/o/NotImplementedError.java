/*
 * Error thrown for operations that are not implemented, whose message must not be null. The
 * no-argument constructor goes through the mask constructor, which replaces the message with a
 * default text.
 */
package o;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NotImplementedError extends Error
{
    public NotImplementedError(final String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
    
    // bit 0 of mask set: use the default message
    public NotImplementedError(final String message, final int mask, final DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "An operation is not implemented." : message);
    }
    
    public NotImplementedError() {
        // Passes a null message with mask 1, so the null is swapped for the default text before
        // the null check is reached.
        this(null, 1, null);
    }
}
