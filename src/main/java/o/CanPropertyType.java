package o;

/**
 * Whether a SmartCAN property is addressed by SPN (indicator byte 0) or by PID (any other value).
 */
public enum CanPropertyType {
    SPN,
    PID
}
