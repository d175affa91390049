package o;

/**
 * The screen a parts or service request flow was started from.
 */
public enum NavigationOrigin {
    ASSET_DETAILS,
    FAULT_CODES,
    PM,
    SOS
}
