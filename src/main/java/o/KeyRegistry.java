package o;

/**
 * Registry of keyed entries; its keys implement {@link Entry}.
 */
interface KeyRegistry {
    boolean DEBUG = false;

    interface Entry {
    }
}
