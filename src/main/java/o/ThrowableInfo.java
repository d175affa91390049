/*
 * Snapshots a throwable as its localized message, class name and a stack trace passed through the
 * given StackTraceTrimmer. It recurses into getCause, so causes form a linked ThrowableInfo chain,
 * each trimmed by the same trimmer.
 */
package o;

public final class ThrowableInfo {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(final Throwable e, final StackTraceTrimmer trimmer) {
        message = e.getLocalizedMessage();
        className = e.getClass().getName();
        stackTrace = trimmer.getTrimmedStackTrace(e.getStackTrace());
        final Throwable causeThrowable = e.getCause();
        // The chain ends at the first throwable whose getCause returns null.
        cause = causeThrowable != null ? new ThrowableInfo(causeThrowable, trimmer) : null;
    }
}
