/*
 * Enumerates three buffer overflow policies: SUSPEND, DROP_OLDEST and DROP_LATEST.
 */
package common;

public enum BufferOverflow {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
