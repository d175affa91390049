package o;

/**
 * The device families the BLE library talks to.
 */
public enum DeviceType {
    ECAP,
    OpID,
    SmartCAN,
    WTID
}
