/*
 * Gives subclasses of access$calculateForegroundColor_CLU3JFs a protected no-argument constructor
 * that passes null upward.
 */
package o;

public abstract class AbstractThreshold extends access$calculateForegroundColor_CLU3JFs {
    protected AbstractThreshold() {
        super(null);
    }
}
