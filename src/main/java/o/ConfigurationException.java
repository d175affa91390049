/*
 * Package-private checked exception carrying a message and its underlying cause.
 */
package o;

final class ConfigurationException extends Exception {

  ConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}
