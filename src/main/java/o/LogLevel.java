package o;

/**
 * Level of an entry sent to the remote log.
 */
public enum LogLevel {
    INFO,
    ERROR
}
