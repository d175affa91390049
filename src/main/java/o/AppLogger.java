/*
 * Static log overloads taking a tag, message, remote flag or exception; each body is empty.
 */
package o;

public final class AppLogger {

  public static void log(String tag, String message) {
  }

  public static void log(String tag, String message, boolean remote) {
  }

  public static void log(String message) {
  }

  public static void log(Exception err) {
  }

}
