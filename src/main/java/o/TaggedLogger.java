/*
 * Logs tagged messages to Android logcat and to a shared static array of extra LogSink targets.
 * The level helpers i, d, w and e build the text and pass the instance tag to log. log drops
 * everything when the instance was built disabled.
 */
package o;

import android.util.Log;

public class TaggedLogger implements LogSink {
    private static volatile LogSink[] sinks;
    protected final String tag;
    private static volatile boolean logcatEnabled;
    protected final boolean enabled;

    public void i(String message) {
        // Priorities follow android.util.Log: 3 is DEBUG, 4 INFO, 5 WARN and 6 ERROR.
        this.log(4, this.tag, message, null);
    }

    public void i(String format, Object... args) {
        // String.format throws on a malformed format or missing arguments, before anything is
        // logged.
        this.log(4, this.tag, String.format(format, args), null);
    }

    public void d(String message) {
        this.log(3, this.tag, message, null);
    }

    public void d(String format, Object... args) {
        this.log(3, this.tag, String.format(format, args), null);
    }

    public void w(String message) {
        this.log(5, this.tag, message, null);
    }

    public void w(String format, Object... args) {
        this.log(5, this.tag, String.format(format, args), null);
    }

    public void w(Throwable throwable, String format, Object... args) {
        this.log(5, this.tag, String.format(format, args), throwable);
    }

    public void e(Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable without a message is logged as "empty message", so the text passed on is
        // never null.
        this.log(6, this.tag, ((message != null) ? message : "empty message"), throwable);
    }

    public void e(String message) {
        this.log(6, this.tag, message, null);
    }

    public void e(String format, Object... args) {
        this.log(6, this.tag, String.format(format, args), null);
    }

    public void e(Throwable throwable, String format, Object... args) {
        this.log(6, this.tag, String.format(format, args), throwable);
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        if (!this.enabled) {
            return;
        }
        // The stack trace is appended on a new line for logcat only, while sinks get the bare
        // message plus the throwable.
        if (TaggedLogger.logcatEnabled) {
            String trace;
            if (throwable == null) {
                trace = "";
            } else {
                final StringBuilder sb = new StringBuilder();
                sb.append('\n');
                sb.append(Log.getStackTraceString(throwable));
                trace = sb.toString();
            }
            Log.println(priority, tag, message + trace);
        }
        // The volatile array is read once into a local, so replacing it during a call cannot
        // change this loop.
        final LogSink[] sinks = TaggedLogger.sinks;
        if (sinks.length > 0) {
            final LogSink[] array = sinks;
            for (int length = array.length, i = 0; i < length; ++i) {
                final LogSink sink = array[i];
                // Null slots in the array are skipped.
                if (sink != null) {
                    sink.log(priority, tag, message, throwable);
                }
            }
        }
    }

    static {
        TaggedLogger.sinks = new LogSink[0];
        TaggedLogger.logcatEnabled = true;
    }

    public TaggedLogger(String tag) {
        this(tag, true);
    }

    public TaggedLogger(String tag, boolean enabled) {
        super();
        this.tag = tag;
        this.enabled = enabled;
    }

}
