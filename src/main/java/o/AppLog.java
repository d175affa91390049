/*
 * Static logging front end: each method passes its message, and any throwable, to one shared
 * LogWriter, which is a DefaultLogWriter from class load onward.
 */
package o;

public final class AppLog {
	private static LogWriter logWriter =  new DefaultLogWriter();

	public static void debug(String data) {
		logWriter.debug(data);
	}

	public static void warning(String data) {
		logWriter.warning(data);
	}

	public static void warning(String data, Throwable throwable) {
		logWriter.warning(data, throwable);
	}

	public static void error(String data, Throwable throwable) {
		logWriter.error(data, throwable);
	}
}
