package o;

public final class Logger {

    /**
     * These methods never read level.
     */
    static LogLevel level = LogLevel.ERROR;

    // Log output is disabled; these calls do nothing.
    public static void d(String tag, String message) {}

    public static void e(String tag, String message) {}

    public static void e(String tag, String message, Throwable t) {}

    public static void i(String tag, String message) {}
}
