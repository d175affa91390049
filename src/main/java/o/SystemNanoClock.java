/*
 * Singleton NanoTimeSource backed by System.nanoTime, which is monotonic but has no fixed origin.
 */
package o;

public final class SystemNanoClock extends NanoTimeSource {
    public static final SystemNanoClock INSTANCE = new SystemNanoClock();

    private SystemNanoClock() {
    }

    @Override
    public final long nanoTime() {
        return System.nanoTime();
    }
}
