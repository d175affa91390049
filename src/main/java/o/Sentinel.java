/*
 * Holds one shared instance; the private constructor allows no others.
 */
package o;

/**
 * Singleton marker object.
 */
public final class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();

    private Sentinel() {
    }
}
