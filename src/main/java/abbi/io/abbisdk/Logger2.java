/*
 * Sends SDK log messages to logcat, to an optional listener and to a file-backed store, tagging
 * each with the calling class and method found on the current stack. Every level helper funnels
 * into print, which does nothing until enabled is set; the Feature variants add the feature
 * constant's name to the tag.
 */
package abbi.io.abbisdk;

import java.io.File;

public class Logger2 {

    private static final String SDK_LOG_TAG = "HelperSDK: ";

    public static LogListener listener;
    /**
     * Defaults to false, so print and the stack-trace helpers stay silent until it is switched on.
     */
    public static boolean enabled;


    public static FileLogger store = new FileLogger();

    public static void print(String tag, int priority, String msg, Object... args) {
        if (msg == null) {
            return;
        }
        try {
            if (isEnabled()) {
                StackTraceElement element = null;
                String classTag = tag;
                String methodName = "noMethodFound() ";
                StackTraceElement[] sts = Thread.currentThread().getStackTrace();
                //skip the logger's own frames to find the calling class and method.
                if (sts.length > 2) {
                    for (int i = 2; i < sts.length; i++) {
                        if (!sts[i].getClassName().equals(Logger2.class.getCanonicalName())) {
                            element = sts[i];
                            break;
                        }
                    }

                    // If no frame outside Logger2 is found, the call logs nothing at all.
                    if (element == null) {
                        return;
                    }
                    // For example, a call from ElementViewFinder.findView gives the tag
                    // "HelperSDK: " followed by that class's full name, and the message gets the
                    // prefix "findView(): ".
                    classTag += element.getClassName();
                    methodName = element.getMethodName() + "(): ";
                }


                // The method name becomes part of the format string, and the args fill
                // placeholders in the message; a mismatch between placeholders and args throws in
                // String.format, and the catch drops the whole entry.
                methodName += msg;

                // tag all logs with a class tag
                if (args != null && args.length > 0) {
                    android.util.Log.println(priority, classTag, String.format(methodName, args));
                } else {
                    android.util.Log.println(priority, classTag, methodName);
                }

                if (listener != null) {
                    // The listener receives the unformatted text, with any placeholders still in
                    // it.
                    listener.onLog(priority, classTag, methodName);
                }

                String entry = classTag + ": "
                        + (args != null && args.length > 0 ? String.format(methodName, args) : methodName);
                // The stored entry repeats the formatting and adds the wall-clock time in
                // milliseconds.
                store.log(new LogEntry(priority, entry, System.currentTimeMillis()));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    public static boolean isEnabled() {
        return enabled;
    }

    public static File getLogFile() {
        return store.createLogCopy();
    }


    public interface LogListener {
        void onLog(int logLevel, String tag, String msg);
    }

    public static void verbose(String msg, Object... args) {
        print(SDK_LOG_TAG, android.util.Log.VERBOSE, msg, args);
    }

    public static void verboseFeature(LogFeature feature, String msg, Object... args) {
        // The tag becomes, for instance, "HelperSDK: NETWORK: " followed by the caller's class
        // name.
        print(SDK_LOG_TAG + feature + ": ", android.util.Log.VERBOSE, msg, args);
    }

    public static void debug(String msg, Object... args) {
        print(SDK_LOG_TAG, android.util.Log.DEBUG, msg, args);
    }

    public static void debugFeature(LogFeature feature, String msg, Object... args) {
        print(SDK_LOG_TAG + feature + ": ", android.util.Log.DEBUG, msg, args);
    }

    public static void info(String msg, Object... args) {
        print(SDK_LOG_TAG, android.util.Log.INFO, msg, args);
    }

    public static void infoFeature(LogFeature feature, String msg, Object... args) {
        print(SDK_LOG_TAG + feature + ": ", android.util.Log.INFO, msg, args);
    }

    public static void warn(String msg, Object... args) {
        print(SDK_LOG_TAG, android.util.Log.WARN, msg, args);
    }

    public static void error(String msg, Object... args) {
        print(SDK_LOG_TAG, android.util.Log.ERROR, msg, args);
    }

    public static void errorFeature(LogFeature feature, String msg, Object... args) {
        print(SDK_LOG_TAG + feature + ": ", android.util.Log.ERROR, msg, args);
    }


    public static void logThrowable(Throwable throwable) {
        if (isEnabled())
            throwable.printStackTrace();
    }

    public static void logException(Exception exception) {
        if (isEnabled())
            exception.printStackTrace();
    }

    public static void flush() {
        store.clear();
    }

    public enum LogFeature {
        FIND_ELEMENT("FIND_ELEMENT"),
        NETWORK("NETWORK"),
        SEGMENTATION("SEGMENTATION"),
        SWT("SWT");

        LogFeature(String key){
        }
    }
}
