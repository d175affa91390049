package app;

/**
 * Possible identifier types.
 */
public enum IdentifierType {
    SPN,
    PID
}
