package o;

/**
 * Enum to hold the Connection State. ConnectState can be connected or Disconnected
 */
public enum ConnectionState {
    /**
     * Declaration order fixes ordinal(): CONNECTED is 0 and DISCONNECTED is 1.
     */
    CONNECTED,
    DISCONNECTED,
}
