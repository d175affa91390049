/*
 * Shortens a stack trace longer than the limit to exactly limit frames, taking them from its head
 * and tail; shorter traces are returned as they are.
 */
package o;

public final class MiddleOutStrategy implements StackTraceTrimmer {
    private final int limit;

    public MiddleOutStrategy(int limit) {
        this.limit = limit;
    }

    // Keeps the first and last frames, dropping the middle of an overlong trace
    @Override // o.StackTraceTrimmer
    public final StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        if (stackTrace.length <= this.limit) {
            return stackTrace;
        }
        // The head gets the extra frame of an odd limit. For example, limit 5 on 12 frames gives
        // tail 2 and head 3, keeping frames 0 to 2 and 10 to 11.
        int tailCount = this.limit / 2;
        int headCount = this.limit - tailCount;
        StackTraceElement[] trimmed = new StackTraceElement[this.limit];
        System.arraycopy(stackTrace, 0, trimmed, 0, headCount);
        System.arraycopy(stackTrace, stackTrace.length - tailCount, trimmed, headCount, tailCount);
        return trimmed;
    }
}
