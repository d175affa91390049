package ble;

/**
 * Where BLEManager is in setting up a link: a 133 error while CONNECTING moves to SETUPRETRY, and
 * the next advertisement of the same device starts the one retry (RETRYING).
 */
public enum ConnectionState {
    INITIALIZED,
    CONNECTING,
    CONNECTED,
    SETUPRETRY,
    RETRYING
}
